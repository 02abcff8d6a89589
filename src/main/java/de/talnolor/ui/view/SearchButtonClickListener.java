/*
 * Click listener that tells the search button's listener a search was triggered, always passing
 * true.
 */
package de.talnolor.ui.view;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final OnlineOfflineSearchButton searchButton;

    SearchButtonClickListener(OnlineOfflineSearchButton searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public void onClick(View v) {
        if (searchButton.searchListener != null) {
            // With no listener set, the click is ignored.
            searchButton.searchListener.onSearchChanged(searchButton, true);
        }
    }
}
