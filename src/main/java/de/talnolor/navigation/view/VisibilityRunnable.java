/*
 * Applies a posted visibility on the main thread, showing the banner only in background mode when
 * visible was requested.
 */
package de.talnolor.navigation.view;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final NavigationBannerView view;
    final boolean visible;

    VisibilityRunnable(NavigationBannerView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        view.setVisibility(view.backgroundMode && visible ? View.VISIBLE : View.GONE);
    }
}
