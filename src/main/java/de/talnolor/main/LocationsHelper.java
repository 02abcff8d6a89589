package de.talnolor.main;

import android.content.Context;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Place;
import de.talnolor.data.connection.KernelManager;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.TripRequests;
import de.talnolor.utils.AppUtils;

import java.util.Vector;

@Deprecated
public class LocationsHelper {

    /**
     * Returns null when the transport reports cancelled. Otherwise it queries the server through
     * TripRequests when HCI is enabled, the device has a network connection and the app is not set
     * to offline. Failing that, it searches the local kernel data for each config when offline
     * data is usable, and returns an empty vector in every other case.
     */
    public static Vector<Place> getLocations(Context con, HttpTransport transport, SearchRequestConfig... config) {
        if (transport.isCancelled()) {
            return null;
        }

        else if (MainConfig.getInstance().isHciEnabled()
                && AppUtils.isNetworkConnected(con)
                && !AppPreferences.getInstance().isOffline()) {
            return TripRequests.requestMulti(con, transport, null, config);
        } else if (MainConfig.getInstance().isOfflineDataUsable()) {
            Vector<Place> results = new Vector<Place>();
            for (int i = 0; i < config.length; i++) {
                Place location = config[i].getLocation();
                int type;
                // Numeric search type passed to KernelManager.searchByName; a missing or START
                // location type maps to 1.
                switch (config[i].getLocationType()) {
                case DESTINATION:
                    type = 2;
                    break;
                case VIA:
                    type = 7;
                    break;
                case START:
                default:
                    type = 1;
                }

                if (location == null && config[i].isWalkOnly()) {
                    // A walk-only search without a location searches around the midpoint of the
                    // from/to box. For example, from (10,20) and to (30,40) give (20,30). Integer
                    // division truncates odd sums.
                    location = new Place("centerofboundingbox", (config[i].getFromCoord().getLongitudeE6() + config[i].getToCoord().getLongitudeE6()) / 2,
                            (config[i].getFromCoord().getLatitudeE6() + config[i].getToCoord().getLatitudeE6()) / 2);
                }
                // Any nonzero flag, or walk-only mode, switches from a name search to a search
                // around the location.
                if (config[i].getFlags() != 0 || config[i].isWalkOnly()) {
                    results.addAll(KernelManager.searchAround(location));
                } else {
                    results.addAll(KernelManager.searchByName(location, type, true));
                }
            }
            // Results of all configs are appended in config order, with duplicates kept.
            return results;
        } else {
            return new Vector<Place>();
        }
    }
}
