/*
 * Reacts to a permission result by starting location updates that switch the map screen to its
 * online state. When the permissions array names fine location, onPermissionsResult wraps a new
 * listener in a FilterChain and adds it to the context's location provider. That listener calls
 * onOnlineSelected on every location change and ignores disconnects and errors.
 */
package de.talnolor.maps;

import android.Manifest;
import android.content.Context;

import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location.request.FilterChain;
import de.talnolor.maps.screen.BasicMapScreen;

public class LocationPermissionHandler implements PermissionResultListener {

    private final Context context;
    private final BasicMapScreen mapScreen;

    public LocationPermissionHandler(Context context, BasicMapScreen mapScreen) {
        this.context = context;
        this.mapScreen = mapScreen;
    }

    @Override
    public void onPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Only the permissions array is inspected, since requestCode and grantResults are not
        // read, and the break registers at most one listener per result.
        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                LocationProviders.getProvider(context).addProvider(new FilterChain(new LocationPermissionListener(mapScreen)));
                break;
            }
        }
    }

    private static class LocationPermissionListener implements LocationServiceListener {

        private final BasicMapScreen screen;

        public LocationPermissionListener(BasicMapScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onLocationChanged(LocationInfo l) {
            screen.onOnlineSelected();
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onError(LocationError error) {
        }
    }
}
