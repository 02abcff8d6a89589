/*
 * Click listener that starts the search only when the search view's input holds text.
 */
package de.talnolor.home.view;

import android.view.View;

class NonEmptySearchClickListener implements View.OnClickListener {
    final HomeModuleOneFieldSearchView searchView;

    NonEmptySearchClickListener(HomeModuleOneFieldSearchView searchView) {
        this.searchView = searchView;
    }

    public void onClick(View view) {
        // Null or zero-length text makes the click do nothing.
        if (this.searchView.inputView.getText() != null && this.searchView.inputView.getText().length() > 0) {
            this.searchView.startSearch();
        }
    }
}
