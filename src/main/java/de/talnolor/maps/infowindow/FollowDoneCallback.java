/*
 * Listener set on a follow state's camera options. When the map reports the camera update done, it
 * schedules a FollowUpdateTask on the controller's main-thread handler.
 */
package de.talnolor.maps.infowindow;

import de.talnolor.maps.MapUpdateListener;

class FollowDoneCallback implements MapUpdateListener {

    final MapFollowController.FollowState followState;
    final MapFollowController.TrainPositionSource source;

    FollowDoneCallback(MapFollowController.FollowState encapsulator, MapFollowController.TrainPositionSource request) {
        this.followState = encapsulator;
        this.source = request;
    }

    @Override
    public void onUpdate() {
        // Waits 300 ms before the follow either ends or continues.
        followState.controller.handler.postDelayed(new FollowUpdateTask(this), 300L);
    }

}
