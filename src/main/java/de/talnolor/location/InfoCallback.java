/*
 * Receives the result of a location request, copies its coordinate into the station view model,
 * and then refreshes the observer's location view.
 */
package de.talnolor.location;

import de.talnolor.location.info.LocationLinesViewModel;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class InfoCallback implements LocationService.LocationCallback
{
    final LocationInfoObserver sourceObserver;
    final LocationLinesViewModel info;

    InfoCallback(LocationInfoObserver observer, LocationLinesViewModel info)
    {
        this.sourceObserver = observer;
        this.info = info;
    }

    @Override
    public void set(LocationInfo location)
    {
        if (location != null)
        {
            info.setLocation(location.getCoordinate());
        }
        // Runs for a null location too, so the view state updates whether or not a coordinate was
        // set.
        sourceObserver.locationView.updateState();
    }
}
