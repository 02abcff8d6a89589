/*
 * Resolves a point through the app's location search instead of the platform geocoder. run sends a
 * Place at the point as the search location and returns at once. CurrentPositionCallback later
 * delivers either the first hit or the fallback built by toLocation to the stored callback.
 * describe only names the query place, while toLocation names the fallback with the
 * formatted-coordinates resource.
 */
package de.talnolor.location.address;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.request.SimpleRequestController;
import de.talnolor.data.request.locationsearch.LocationSearch;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;

public class LocationSearchTask extends LocationTask {
    public LocationSearchTask(LocationCallback callback, GeoPoint request, Context context, int mode) {
        super(callback, request, context, mode);
    }

    @Override
    public void run() {
        SearchRequestConfig config = new SearchRequestConfig();
        Place loc = new Place(describe(request, mode), request.getLongitudeE6(), request.getLatitudeE6());
        loc.setType(2);
        config.setLocation(loc);

        LocationSearch search = new LocationSearch(context, config);
        search.addListener(new CurrentPositionCallback(this));
        search.executeWithCallback(new SimpleRequestController());
    }

    private String describe(GeoPoint point, int mode) {
        // Mode 98 uses the current-position string; any other mode joins latitude and longitude
        // with a comma and a space.
        if (mode == 98) {
            return context.getString(R.string.haf_current_position);
        } else {
            return point.getLatitude() + ", " + point.getLongitude();
        }
    }

    final Place toLocation(GeoPoint loc) {
        String name = context.getString(R.string.haf_locating_default, loc.getLatitude(), loc.getLongitude());
        Place result = new Place(name, loc.getLongitudeE6(), loc.getLatitudeE6());
        result.setType(2);
        result.setRange(result.getRegion(), -1, -1);
        // Mode 98 adds highlighting; the fallback is mapped in every mode.
        if (mode == 98) {
            result.setHighlighted(true);
        }
        result.setMapped(true);
        return result;
    }
}
