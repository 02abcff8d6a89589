package de.talnolor.android;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.permission.PermissionRequestHost;

/**
 * Handles links in the app's own scheme: "trip" opens the trip planner, "stationboard" the
 * departure board and "map" the map, each with the link's query parameters.
 */
public class InterAppLinkHandler extends LinkHandler {

    public InterAppLinkHandler(Activity activity, AppAccessor appAccessor, PermissionRequestHost navigator, Uri uri) {
        super(activity, appAccessor, navigator, uri);
    }

    @Override
    public boolean handle() {
        HashMap<String, String> params = parseQueryParams(uri);
        String target = uri.getHost();
        // A switch on a null string throws, so a link without a host is turned down first.
        if (target == null) {
            return false;
        }
        switch (target) {
            case "trip":
                return searchConnections(params, null, null, null);
            case "stationboard":
                return showDepartureBoard(params);
            case "map":
                return showMapScreen(navigator, params);
            // Unknown targets return false, so the caller can treat the link as not handled.
            default:
                return false;
        }
    }

    @Override
    protected String getProductsKey() {
        return "products";
    }
}
