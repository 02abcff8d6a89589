/*
 * Deferred first step of a follow start: when the handler runs it, the follow state recomputes the
 * camera from the stored position source, with stop refreshes not skipped.
 */
package de.talnolor.maps.infowindow;

class FollowDelayedTask implements Runnable {

    final MapFollowController.FollowState state;
    final MapFollowController.TrainPositionSource request;

    FollowDelayedTask(MapFollowController.FollowState state, MapFollowController.TrainPositionSource request) {
        this.state = state;
        this.request = request;
    }

    @Override
    public void run() {
        state.updateRequest(false, request);
    }

}
