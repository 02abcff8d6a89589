/*
 * Applies a requested refresh state to the nearby-locations list on the UI thread. It hides the
 * empty view while refreshing and keeps the swipe-refresh spinner in step.
 */
package de.talnolor.ui.dialog;

import android.util.TypedValue;

class EmptyViewRefreshRunnable implements Runnable {
    final NearbyLocationsScreen screen;
    final boolean refreshing;

    EmptyViewRefreshRunnable(NearbyLocationsScreen screen, boolean refreshing) {
        this.screen = screen;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // The empty view is toggled on every run, even when the spinner step below is skipped.
        screen.recyclerView.setEmptyViewEnabled(!refreshing);
        // update refresh animator only if its state and the requested state differs.
        if (screen.refreshLayout != null && screen.refreshLayout.isRefreshing() != refreshing && screen.isAdded()) {
            // isAdded guards getResources, which needs an attached fragment. 24dp is converted to
            // pixels by display density for the spinner's end offset, so at density 2.0 it becomes
            // 48px.
            screen.refreshLayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, screen.getResources().getDisplayMetrics()));
            screen.refreshLayout.setRefreshing(refreshing);
        }
    }
}
