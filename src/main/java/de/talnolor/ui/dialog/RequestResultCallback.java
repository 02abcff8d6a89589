/*
 * Receives the place chosen for the home address setting. Any place that is null or not of type 98
 * is stored at once; the navigator then moves away from the settings fragment and the callback is
 * notified. A type-98 place is first passed to a LocationProvider, which calls back here with the
 * resolved place.
 */
package de.talnolor.ui.dialog;

import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.location3.LocationProvider;

class RequestResultCallback implements RequestCallback {

    final SettingsFragment.HomeAddressSetting owner;
    final SettingsFragment.SettingItem.SettingItemCallback callback;

    RequestResultCallback(SettingsFragment.HomeAddressSetting owner, SettingsFragment.SettingItem.SettingItemCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleResult(Place location, int requestCode) {
        // A null location is passed on to setHomeLocation as well, not skipped.
        if (location == null || location.getType() != 98) {
            this.owner.fragment.config.setHomeLocation(location);
            this.owner.fragment.talnolorContext.getNavigator().replaceAt(this.owner.fragment, null, 9);
            if (this.callback != null) {
                this.callback.onFinished();
            }
            return;
        }
        // a location of type 98 is resolved first and comes back through this callback
        LocationProvider provider = new LocationProvider(this.owner.fragment.talnolorContext, this.owner.fragment, this.owner.fragment.talnolorContext.getNavigator().getPreviousTag(), this, requestCode);
        provider.requestLocation();
    }
}
