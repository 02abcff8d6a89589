/*
 * Click listener that passes every click to the search view's triggerSearch without checking the
 * input.
 */
package de.talnolor.home.view;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final HomeModuleOneFieldSearchView searchView;

    SearchButtonListener(HomeModuleOneFieldSearchView searchView) {
        this.searchView = searchView;
    }

    public void onClick(View view) {
        this.searchView.triggerSearch();
    }
}
