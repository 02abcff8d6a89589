/*
 * Feeds the coordinate of a location result into an OrientationSensor, which recomputes its
 * bearing to the target; a null result or coordinate leaves the current position unchanged.
 */
package de.talnolor.location3;

class SensorLocationCallback implements LocationService.LocationCallback {
    final OrientationSensor orientationSensor;

    SensorLocationCallback(OrientationSensor orientationSensor) {
        this.orientationSensor = orientationSensor;
    }

    @Override
    public void set(LocationInfo locationInfo) {
        if (locationInfo != null && locationInfo.getCoordinate() != null) {
            orientationSensor.setCurrentLocation(locationInfo.getCoordinate());
        }
    }
}
