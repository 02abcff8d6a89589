/*
 * Refreshes the controller's date and time label; posted by PlaybackTimerTask so it runs on the UI
 * thread.
 */
package de.talnolor.maps.view;

class PlaybackUpdateRunnable implements Runnable {
    final PlaybackTimerTask owner;

    PlaybackUpdateRunnable(PlaybackTimerTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void run() {
        this.owner.owner.updateDateTime();
    }
}
