/*
 * Applied on the UI thread by LineInfoScreen.setLoading. While loading, the list is hidden and the
 * loading view is shown in progress mode; afterwards the reverse applies. Views not yet looked up
 * are skipped.
 */
package de.talnolor.ui.dialog;

import android.view.View;

class LineStatusUpdater implements Runnable {
    
    final LineInfoScreen screen;
    final boolean loading;
    
    LineStatusUpdater(LineInfoScreen screen, boolean loading) {
        this.screen = screen;
        this.loading = loading;
    }
    
    @Override
    public void run() {
        if (screen.listView != null) {
            screen.listView.setVisibility(loading ? View.GONE : View.VISIBLE);
        }

        if (screen.loadingView != null) {
            screen.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            screen.loadingView.setProgressMode(loading);
        }
    }
}
