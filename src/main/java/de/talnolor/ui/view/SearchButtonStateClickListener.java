/*
 * Click listener that reports the search button's offline-search state to its listener.
 */
package de.talnolor.ui.view;

import android.view.View;

class SearchButtonStateClickListener implements View.OnClickListener {

    final OnlineOfflineSearchButton searchButton;

    SearchButtonStateClickListener(OnlineOfflineSearchButton searchButton) {
        this.searchButton = searchButton;
    }

    @Override
    public void onClick(View v) {
        if (searchButton.searchListener != null) {
            // The state is read at click time, so it reflects any toggle made before the click.
            searchButton.searchListener.onSearchChanged(searchButton, searchButton.isOfflineSearchActive());
        }
    }
}
