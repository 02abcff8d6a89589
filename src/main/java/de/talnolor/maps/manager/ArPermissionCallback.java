/*
 * Receives the outcome of the AR permission request. When every permission is granted it launches
 * AR; otherwise it moves the type toggle back to the entry of the mode the map data provider
 * currently shows.
 */
package de.talnolor.maps.manager;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;
import de.talnolor.base.ARLauncher;

class ArPermissionCallback implements PermissionCallback {
    final MapModeManager.ToggleListener toggleListener;

    ArPermissionCallback(MapModeManager.ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onResult(PermissionResultMap result) {
        if (result.allGranted()) {
            ARLauncher.start(toggleListener.manager.context);
        } else {
            // Without this reset the toggle would keep AR selected even though AR never started.
            // indexOfMode gives -1 for a mode in neither list.
            toggleListener.button.setValue(
                    toggleListener.manager.modeState.indexOfMode(
                            toggleListener.manager.mapScreen.getMapDataProvider().getMapMode())
            );
        }
    }
}
