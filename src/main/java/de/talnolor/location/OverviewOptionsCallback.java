/*
 * Turns choices in the station table options overlay into settings writes: countdown and times
 * switch countdown mode on and off, and line and chrono switch group mode. The settings LiveData
 * then drive the overlay's selection back through the fragment's observers.
 */
package de.talnolor.location;

import de.talnolor.location.stationtable.StationTableOverviewOptions;
import de.talnolor.location.stationtable.StationTableSettings;

class OverviewOptionsCallback implements StationTableOverviewOptions.Callback {
    final StationTableFragment fragment;
    final StationTableSettings stationTable;

    OverviewOptionsCallback(StationTableFragment fragment, StationTableSettings stationTable) {
        this.fragment = fragment;
        this.stationTable = stationTable;
    }

    @Override
    public void onCountdownSelected() {
        stationTable.setCountdownMode(true);
    }

    @Override
    public void onTimesSelected() {
        stationTable.setCountdownMode(false);
    }

    @Override
    public void onLineSelected() {
        stationTable.setGroupMode(true);
    }

    @Override
    public void onChronoSelected() {
        stationTable.setGroupMode(false);
    }
}
