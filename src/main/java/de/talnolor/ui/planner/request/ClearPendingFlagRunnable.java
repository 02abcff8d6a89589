/*
 * When run, this Runnable marks the detail fragment reached through the list-hide animation
 * listener as not showing its map.
 */
package de.talnolor.ui.planner.request;

import android.os.Handler;

class ClearPendingFlagRunnable implements Runnable {
    final ConnectionDetailFragment.ListHideAnimationListener fragment;
    final Handler handler;

    ClearPendingFlagRunnable(ConnectionDetailFragment.ListHideAnimationListener fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.detailFragment.mapVisible = false;
        // Removes any copies of this instance still queued on the handler, so it takes effect
        // once.
        handler.removeCallbacks(this);
    }
}
