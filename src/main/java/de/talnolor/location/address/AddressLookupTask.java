/*
 * Reverse-geocodes a point with the platform Geocoder into a Place and hands it to the callback,
 * run either directly or on its own thread by the lookup helper. The name is built from street,
 * house number and locality, falling back to the address lines and then to a formatted coordinate
 * string. Any exception keeps that fallback, so a failed lookup still ends in one callback.
 */
package de.talnolor.location.address;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;

import java.util.List;

public class AddressLookupTask extends LocationTask {
    public AddressLookupTask(LocationCallback callback, GeoPoint request, Context context, int mode) {
        super(callback, request, context, mode);
    }

    @Override
    public void run() {
        // Default name from the resource string formatted with latitude and longitude; it survives
        // whenever geocoding yields nothing usable.
        String name = context.getString(R.string.haf_locating_default, request.getLatitude(), request.getLongitude());
        try {
            Geocoder gc = new Geocoder(context);
            // Asks for at most one result; an empty or null list makes get(0) throw, which the
            // catch below turns into the default name.
            List<Address> addresses = gc.getFromLocation(request.getLatitude(), request.getLongitude(), 1);
            Address addr = addresses.get(0);
            // Example: thoroughfare "Main Street", sub-thoroughfare "5" and locality "Springfield"
            // give "Main Street 5, Springfield"; with only a locality the name is just
            // "Springfield".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(addr.getThoroughfare())) {
                builder.append(addr.getThoroughfare());
            }
            if (!TextUtils.isEmpty(addr.getSubThoroughfare())) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(addr.getSubThoroughfare());
            }
            if (!TextUtils.isEmpty(addr.getLocality())) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(addr.getLocality());
            }
            if (builder.length() == 0) {
                // just use street address
                for (int i = addr.getMaxAddressLineIndex() - 1; i >= 0; i--) {
                    builder.append(addr.getAddressLine(i));
                    if (i > 0) {
                        builder.append(", ");
                    }
                }
            }
            if (builder.length() > 0) {
                name = builder.toString();
            }
        } catch (Exception e) {
            // cannot read address
        }

        // Place takes longitude before latitude, both in E6 form.
        Place loc = new Place(name, request.getLongitudeE6(), request.getLatitudeE6());
        // Mode 98 also marks the place highlighted and mapped; every mode gets type 2.
        if (mode == 98) {
            loc.setHighlighted(true);
            loc.setMapped(true);
        }
        loc.setType(2);
        callback.onResult(loc);
    }
}
