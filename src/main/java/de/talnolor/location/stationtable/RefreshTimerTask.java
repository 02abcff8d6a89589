/*
 * Timer task that refreshes the fragment online once the interval has passed since its last
 * recorded refresh time.
 */
package de.talnolor.location.stationtable;

import java.util.TimerTask;

import de.talnolor.utils.Clock;

class RefreshTimerTask extends TimerTask {

    final StationTableFragment owner;
    final long intervalMillis;

    RefreshTimerTask(StationTableFragment owner, long intervalMillis) {
        this.owner = owner;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public synchronized void run() {
        // A non-positive interval turns this off. With an interval of 60000 and lastRefreshTime
        // 1000, a refresh fires on each run once the clock reaches 61000.
        if (intervalMillis > 0 && owner.lastRefreshTime + intervalMillis <= Clock.getInstance().currentMillis())
            owner.refreshOnline();
    }

}
