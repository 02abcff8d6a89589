/*
 * Opens the station board request screen with a given request, and can start the search at once.
 * It reuses the fragment on top of the navigator when that fragment is already this type. The
 * short overload passes false for both offlineOnly and useCurrentDateTime.
 */
package de.talnolor.location.request2;

import android.app.Activity;

import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.utils.AppUtils;

public class RequestLauncher {

    public static void launch(Activity activity, ScreenNavigator screenNavigator,
                              PermissionRequestHost permissionRequestHost,
                              StationBoardRequest request, boolean search) {
        launch(activity, screenNavigator, permissionRequestHost, request, search, false, false);
    }

    public static void launch(Activity activity, ScreenNavigator screenNavigator,
                              PermissionRequestHost permissionRequestHost,
                              StationBoardRequest request, boolean search, boolean offlineOnly, boolean useCurrentDateTime) {
        StationTableRequestFragment fragment;
        // Reusing the top fragment keeps its existing request state, such as its time, available
        // for the useCurrentDateTime step.
        if (screenNavigator.getTop() instanceof StationTableRequestFragment) {
            fragment = (StationTableRequestFragment) screenNavigator.getTop();
        }
        else {
            fragment = new StationTableRequestFragment();
        }
        StationBoardRequest copy = new StationBoardRequest(request);

        // The time comes from the fragment's existing request rather than the passed one. This
        // must happen before setRequest replaces that state.
        if (useCurrentDateTime) {
            copy.setTime(fragment.getRequest().getTime());
        }

        fragment.setRequest(copy);

        // Both navigator calls use the "departure" tag and the value 12. The request starts only
        // after the fragment has been placed. Without search, the fragment is only shown.
        if (search) {
            if (AppUtils.isNetworkConnected(activity.getApplicationContext())) {
                screenNavigator.indexOfScreen(fragment, null, "departure", 12);
            }
            else {
                screenNavigator.replaceWithTag(fragment, null, "departure", 12);
            }
            fragment.startRequest(activity, screenNavigator, permissionRequestHost, offlineOnly);
        }
        else {
            screenNavigator.replaceWithTag(fragment, null, "departure", 12);
        }
    }

}
