/*
 * Receives the location permission result: when every requested permission is granted the timed
 * location request starts, otherwise no position is reported; a cancelled fetch ignores it.
 */
package de.talnolor.utils;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class PositionResultHandler implements PermissionCallback {

    final LocationFetcher owner;

    PositionResultHandler(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void onResult(PermissionResultMap grantResult) {
        if (!owner.cancelled) {
            if (grantResult.allGranted()) {
                owner.startTimedRequest();
            } else {
                owner.handleNoPosition();
            }
        }
    }

}
