/*
 * Switches the nearby-locations screen between the permission message and the refreshable list on
 * the UI thread: loading true shows the message and hides the list, false does the reverse.
 */
package de.talnolor.ui.dialog;

import de.talnolor.utils.ViewHelper;

class ProgressStateRunnable implements Runnable {
    final NearbyLocationsScreen screen;
    final boolean loading;

    ProgressStateRunnable(NearbyLocationsScreen screen, boolean loading) {
        this.screen = screen;
        this.loading = loading;
    }

    @Override
    public void run() {
        ViewHelper.setVisibleOrGone(screen.permissionMessageView, loading);
        ViewHelper.setVisibleOrGone(screen.refreshLayout, !loading);
    }
}
