/*
 * Resets the playback controller to its initial state; posted to the UI thread once playback
 * reaches the present.
 */
package de.talnolor.maps.view;

class PlaybackStateRunnable implements Runnable {
    final PlaybackTimerTask owner;

    PlaybackStateRunnable(PlaybackTimerTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void run() {
        this.owner.owner.setState(HistoricPlaybackController.PlaybackState.STATE_INITIAL);
    }
}
