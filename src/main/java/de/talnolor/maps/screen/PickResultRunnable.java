/*
 * Runs on the UI thread with a location search result: it returns to the stored back target, then
 * shows the picked place on the expandable map.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.Place;
import de.talnolor.utils.LocationFetcher;

class PickResultRunnable implements Runnable {

    final ExpandableMapScreen.SearchResultCallback callback;
    final Place result;

    PickResultRunnable(ExpandableMapScreen.SearchResultCallback callback, Place result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.screen.talnolorContext.getNavigator().replaceAt(callback.context, callback.context, 9);

        // A null result only navigates back.
        if (result != null) {
            // Type 98 starts a LocationFetcher with the callback as its receiver instead of
            // showing the place directly.
            if (result.getType() == 98) {
                LocationFetcher fetcher = new LocationFetcher(callback.screen.talnolorContext.getActivity(), callback.screen.talnolorContext.getPermissionRequestHost(), null, callback, 0);
                fetcher.start();
            } else {
                // The camera jump from showLocation would otherwise count as a map move and snap.
                // Suppressing the next move and hiding the crosshair keeps the picked place, and
                // showLocation also expands the map.
                callback.screen.mapEventListener.suppressUpdates();
                callback.screen.inputLayout.setHideCenterMarker(true);
                callback.screen.showLocation(result, true);
            }
        }

    }

}
