/*
 * Completes restartNavigation once re-initialization succeeds: continues or starts navigation if
 * the subclass allows, otherwise stops and clears the active route.
 */
package de.talnolor.navigation.manager;

import android.util.Log;

import de.talnolor.app.ActivityResultHost;

class RestartCallback implements NavigationManager.InitCallback {
    final NavigationManager manager;
    final ActivityResultHost state;

    RestartCallback(NavigationManager navigationManager, ActivityResultHost state) {
        manager = navigationManager;
        this.state = state;
    }

    public void onSuccess() {
        if (manager.canContinue()) {
            manager.notifyEvent(NavigationEvent.CONNECTION_UPDATED);
            // A manager still marked started only gets CONNECTION_UPDATED; otherwise
            // startNavigation runs, now passing its initialized check.
            if (!manager.started)
                manager.startNavigation(state);
        } else {
            Log.i("NavigationManager", "Navigation ended after update");
            manager.stopNavigation(true);
        }
    }

    /**
     * Errors are only logged; navigation state is left unchanged.
     */
    public void onError(String s) {
        Log.e("NavigationManager", (new StringBuilder()).append("Error in init from update: ").append(s).toString());
    }
}
