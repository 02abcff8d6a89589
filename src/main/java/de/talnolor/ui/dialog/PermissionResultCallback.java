/*
 * Runs after the permission request started by the fragment and asks for one position only when
 * every requested permission was granted.
 */
package de.talnolor.ui.dialog;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class PermissionResultCallback implements PermissionCallback {

    final LocationSearchFragment fragment;

    PermissionResultCallback(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(PermissionResultMap map) {
        if (map.allGranted()) {
            fragment.requestLocationOnce();
        }
    }

}
