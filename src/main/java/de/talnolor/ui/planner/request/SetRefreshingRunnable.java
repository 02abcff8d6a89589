/*
 * Shows or hides the loading state of the detail fragment with one of two indicators.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.ViewHelper;

class SetRefreshingRunnable implements Runnable {
    final ConnectionDetailFragment fragment;
    final boolean refreshing;

    SetRefreshingRunnable(ConnectionDetailFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // This is the same condition UpdateDetailsRunnable uses to enable the refresh layout; when
        // it is false the progress view is used instead.
        if (AppConfig.getInstance().isPullToRefreshEnabled()
                && fragment.isSaveAvailable()) {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(refreshing);
            }
        } else {
            // refreshing true makes the progress view visible, false sets it to GONE.
            ViewHelper.setVisibleOrGone(fragment.progressLoad, refreshing);
        }
    }
}
