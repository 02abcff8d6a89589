/*
 * Runs after the first camera update finished: a persistent state stops following, and any other
 * state leaves its initial-animation phase and repositions the camera on the same source.
 */
package de.talnolor.maps.infowindow;

class FollowUpdateTask implements Runnable {

    final FollowDoneCallback callback;

    FollowUpdateTask(FollowDoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.followState.persistent) {
            callback.followState.reset();
        } else {
            // With updating cleared, later refreshes that pass ignoreStops are no longer skipped.
            callback.followState.updating = false;
            callback.followState.updateRequest(false, callback.source);
        }
    }
}
