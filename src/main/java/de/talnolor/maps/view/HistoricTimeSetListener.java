/*
 * Receives the date and time picked for playback, clamps it into the allowed window and makes it
 * the controller's playback clock, renewing the map request at the current speed.
 */
package de.talnolor.maps.view;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class HistoricTimeSetListener implements TimeListener {
    final HistoricPlaybackController owner;

    HistoricTimeSetListener(HistoricPlaybackController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public void setTime(TalnolorDateTime dateTime, boolean flag) {
        // An empty pick leaves the playback time unchanged.
        if (dateTime == null) {
            return;
        }

        // Both limits are measured from this moment, e.g. a pick thirty minutes ago becomes one
        // hour ago, and one two days ago becomes one day ago.
        TalnolorDateTime now = new TalnolorDateTime();

        // keep the chosen time between one day and one hour ago
        if (dateTime.getMillis() < now.getMillis() - 86400000L) {
            dateTime.setMillis(now.getMillis() - 86400000L);
        } else if (dateTime.getMillis() > now.getMillis() - 3600000L) {
            dateTime.setMillis(now.getMillis() - 3600000L);
        }

        synchronized (this.owner.time) {
            this.owner.time = dateTime;
            this.owner.mapManager.setRequest(this.owner.time, this.owner.speeds[this.owner.speedIndex], true);
        }

        this.owner.updateDateTime();
    }
}
