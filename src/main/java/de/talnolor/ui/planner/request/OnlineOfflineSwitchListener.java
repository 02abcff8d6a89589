/*
 * Routes the search button's online/offline switch to the planner. Online calls onOnlineSelected,
 * and offline calls observeOffline.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.ui.view.OnlineOfflineSearchButton;

class OnlineOfflineSwitchListener implements OnlineOfflineSearchButton.OnSearchListener {
    final ConnectionRequestScreen planner;

    OnlineOfflineSwitchListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onSearchChanged(View button, boolean online) {
        if (online) {
            planner.onOnlineSelected();
        } else {
            planner.observeOffline();
        }
    }
}
