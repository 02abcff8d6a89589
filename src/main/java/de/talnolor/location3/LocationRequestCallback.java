/*
 * Receives the result of one LocationService request for a LocationProvider.
 */
package de.talnolor.location3;

class LocationRequestCallback implements LocationService.LocationCallback {
    final LocationProvider provider;
    final LocationProvider.RequestState state;

    LocationRequestCallback(final LocationProvider provider, final LocationProvider.RequestState state) {
        this.provider = provider;
        this.state = state;
    }

    @Override
    public void set(LocationInfo location) {

        if (location != null) {
            // The lookup result goes to a LocationResultHandler, which delivers it only if the
            // request is still current.
            provider.requestHelper.lookupAsync(location.getCoordinate(), 0x2 | 0x20 | 0x40, new LocationResultHandler(this));
        } else {
            // Checking stopped and adding the provider under the provider's lock keeps stop from
            // running in between and leaving a provider registered.
            synchronized (provider) {
                if (!provider.stopped) {
                    provider.locationService.addProvider(provider.timeoutTask);
                }
            }
        }

    }
}
