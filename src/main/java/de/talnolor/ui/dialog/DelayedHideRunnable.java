/*
 * Runs after a transition ends to switch the fragment's progress indicator off, then removes
 * itself from the Handler that posted it.
 */
package de.talnolor.ui.dialog;

import android.os.Handler;

class DelayedHideRunnable implements Runnable {
    final AnimationEndListener aelistener;
    final Handler h;

    DelayedHideRunnable(AnimationEndListener aeListener, Handler h) {
        this.aelistener = aeListener;
        this.h = h;
    }

    @Override
    public void run() {
        aelistener.fragment.callbacks.showProgress(false);
        h.removeCallbacks(this);
    }

}
