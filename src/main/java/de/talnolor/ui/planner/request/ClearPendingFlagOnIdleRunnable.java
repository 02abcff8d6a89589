/*
 * When run, this Runnable marks the detail fragment reached through the map-hide animation
 * listener as no longer showing its map.
 */
package de.talnolor.ui.planner.request;

import android.os.Handler;

class ClearPendingFlagOnIdleRunnable implements Runnable {
    final ConnectionDetailFragment.MapHideAnimationListener fragment;
    final Handler handler;

    ClearPendingFlagOnIdleRunnable(ConnectionDetailFragment.MapHideAnimationListener fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        fragment.detailFragment.mapVisible = false;
        // Also drops any copies of this same instance still queued on the handler, so a repeated
        // post has no further effect.
        handler.removeCallbacks(this);
    }
}
