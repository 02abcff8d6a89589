/*
 * One-shot pre-draw hook that lays out the station views and starts the refresh timer once the
 * view tree is measured.
 */
package de.talnolor.ar;

import android.view.ViewTreeObserver;

class ArPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ARActivity activity;

    ArPreDrawListener(ARActivity act) {
        activity = act;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the layout and timer start happen only on the first draw.
        activity.stationsView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.computeLayout();
        activity.startTimer();
        return true;
    }

}
