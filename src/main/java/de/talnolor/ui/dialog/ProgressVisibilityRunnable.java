/*
 * Shows or removes the nearby-journeys progress bar on the UI thread; GONE also frees the bar's
 * layout space.
 */
package de.talnolor.ui.dialog;

import android.view.View;

class ProgressVisibilityRunnable implements Runnable {
    final NearbyJourneysScreen screen;
    final boolean visible;

    ProgressVisibilityRunnable(NearbyJourneysScreen screen, boolean visible) {
        this.screen = screen;
        this.visible = visible;
    }

    @Override
    public void run() {
        screen.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
