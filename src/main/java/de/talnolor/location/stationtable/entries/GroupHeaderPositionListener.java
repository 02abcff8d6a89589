/*
 * Callback that passes a located coordinate into a location group header so the header can update
 * its current position; a null result is ignored.
 */
package de.talnolor.location.stationtable.entries;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class GroupHeaderPositionListener implements LocationService.LocationCallback {

    final GroupedEntryProvider provider;
    final LocationGroupHeaderViewModel headerModel;

    GroupHeaderPositionListener(GroupedEntryProvider provider, LocationGroupHeaderViewModel headerModel) {
        this.provider = provider;
        this.headerModel = headerModel;
    }

    @Override
    public void set(LocationInfo result) {
        if (result != null) {
            headerModel.setCurrentPosition(result.getCoordinate());
        }
    }

}
