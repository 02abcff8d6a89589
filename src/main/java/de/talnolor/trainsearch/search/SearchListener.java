/*
 * Passes the search button's online or offline choice to the request screen, which starts a search
 * in that mode.
 */
package de.talnolor.trainsearch.search;

import android.view.View;

import de.talnolor.ui.view.OnlineOfflineSearchButton;

class SearchListener implements OnlineOfflineSearchButton.OnSearchListener {
    final TrainSearchRequestScreen screen;

    SearchListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSearchChanged(View view, boolean online) {
        screen.search(online);
    }

}
