/*
 * Handles taps on the map's current-position button. With fine location permission granted, it
 * replaces any earlier request with a new FilterChain that has a timeout of 5000, then registers
 * it with the location service. Without permission, it shows a snackbar whose action opens the app
 * settings. A location fix moves the map camera to the coordinate and stores it as the current
 * position, while an error is shown as a dialog on the UI thread. The screen is held weakly, so
 * fixes that arrive after it is gone are ignored.
 */
package de.talnolor.maps.label;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;

public class LocationButtonListener implements View.OnClickListener {

    private FilterChain currentLocationRequest;
    private final WeakReference<BasicMapScreen> screenRef;
    /**
     * Package-visible so the dialog classes can reach it through LocationCallback.outer.
     */
    final Context context;

    public LocationButtonListener(Context c, BasicMapScreen screen) {
        context = c;
        screenRef = new WeakReference<>(screen);
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("map-currentposition-pressed");

        FineLocationPermission fineLocationPermission = new FineLocationPermission(v.getContext());
        if (fineLocationPermission.isGranted()) {
            final LocationService locationService = LocationProviders.getProvider(v.getContext());
            // Removing the previous request first keeps repeated taps from leaving several
            // requests registered.
            if (currentLocationRequest != null) {
                locationService.removeProvider(currentLocationRequest);
            }
            currentLocationRequest = new FilterChain(new LocationCallback()).setTimeout(5000);
            locationService.addProvider(currentLocationRequest);

        } else {
            //display a Snackbar which explains to the user, why we need the permission. its action opens the app settings
            Snackbar snackbar = ViewHelper.makeSnackbar(v, R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
            // No snackbar is shown when none could be made for this view.
            if (snackbar != null) {
                snackbar.setAction(R.string.haf_permission_location_snackbar_action, new LocationPermissionClickListener(this)).show();
            }
        }
    }

    class LocationCallback implements LocationServiceListener {
        /**
         * Exposes the enclosing listener so GpsOffDialogRunnable can reach its context.
         */
        final LocationButtonListener outer = LocationButtonListener.this;

        private LocationCallback() {
        }

        @Override
        public void onError(LocationError error) {
            // The dialog is shown through runOnUiThread, since views must be touched on the UI
            // thread.
            AppUtils.runOnUiThread(new GpsOffDialogRunnable(this, error));
        }

        @Override
        public void onLocationChanged(final LocationInfo loc) {

            BasicMapScreen screen = null;
            if (screenRef != null) screen = screenRef.get();
            // Drops the fix when the screen has been collected or was never set.
            if (screen == null) return;

            screen.showCameraUpdate(new MapOptions().setPolygons(new GeoPoint[]{loc.getCoordinate()}));
            screen.getMapDataProvider().setCurrentPosition(loc.getCoordinate());
        }

        @Override
        public void onDisconnect() {
        }
    }
}
