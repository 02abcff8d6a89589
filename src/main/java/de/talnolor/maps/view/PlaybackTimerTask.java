/*
 * Runs one playback tick on the timer thread: it advances the controller's clock by elapsed wall
 * time times the current speed, updates the map request, posts a label refresh and schedules the
 * next tick.
 */
package de.talnolor.maps.view;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final HistoricPlaybackController owner;

    PlaybackTimerTask(HistoricPlaybackController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();

        // E.g. 250 ms since the last tick at 4x moves the clock 1000 ms ahead.
        if (this.owner.lastTickMillis > 0) {
            synchronized (this.owner.time) {
                this.owner.time.setMillis(this.owner.time.getMillis() + (now - this.owner.lastTickMillis) * this.owner.speeds[this.owner.speedIndex]);
                this.owner.mapManager.setRequest(this.owner.time, this.owner.speeds[this.owner.speedIndex], false);
                // playback has caught up with the present: reset and stop ticking
                if (this.owner.time.getZonedMillis() > System.currentTimeMillis()) {
                    // Returning here skips scheduling, so no further tick is queued before
                    // setState runs on the UI thread.
                    this.owner.container.post(new PlaybackStateRunnable(this));
                    return;
                }
            }
            // Views may only be touched on the UI thread, so the label update is posted.
            this.owner.dateTimeText.post(new PlaybackUpdateRunnable(this));
        }

        this.owner.lastTickMillis = now;
        this.owner.scheduleTick();
    }
}
