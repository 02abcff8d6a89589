/*
 * Writes navigation events, progress changes and state changes to the Android log under the tag
 * "NavigationListener", each kind gated by its own static flag. The three flags read here default
 * to true, so all three kinds are logged unless one is switched off.
 */
package de.talnolor.navigation.listeners;

import android.util.Log;

import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationStateListener;

public class LoggingNavigationListener implements NavigationStateListener, NavigationEventListener {

    private static boolean loggingEnabled;
    private static boolean logStatusChanges = true;
    private static boolean logIndexChanges = true;
    private static boolean logErrors = true;

    @Override
    public boolean onEvent(NavigationEvent e) {
        // Events go to the info level with their string form.
        if (logStatusChanges)
            Log.i("NavigationListener", "onNavigationStatusChanged " + e);
        // The event is always reported as handled, whether or not it was logged.
        return true;
    }

    @Override
    public void onProgressChanged(int legIndex, int stopIndex) {
        if (logIndexChanges)
            Log.i("NavigationListener", "onConnectionIndexChanged: sectionIndex " + legIndex + ", stopIndex " + stopIndex);
    }

    @Override
    public void onStateChanged(NavigationStatus errorType, String message) {
        // State changes go to the error level with their type and message.
        if (logErrors)
            Log.e("NavigationListener", "onNavigationError: errorType " + errorType + ", message " + message);
    }
}
