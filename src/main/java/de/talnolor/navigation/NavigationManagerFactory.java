package de.talnolor.navigation;

import android.content.Context;

import de.talnolor.data.FullConnection;
import de.talnolor.navigation.alarms.AlarmNotifier;
import de.talnolor.navigation.manager.NavigationHandler;

/**
 * Factory class to retrieve implementations of {@link NavigationHandler}.
 */
public class NavigationManagerFactory {

    /**
     * Creates a navigation handler implementation for the provided connection.
     *
     * @param context    the context to create the handler with
     * @param connection the connection to navigate
     * @return an {@link AlarmNotifier} for the connection
     */
    public static NavigationHandler createNavigator(Context context, FullConnection connection) {
        return new AlarmNotifier(context, connection);
    }

    /**
     * Returns a navigation handler that will only notify about upcoming actions.
     *
     * @param context    the context to create the handler
     * @param connection the connection to navigate
     * @return an {@link AlarmNotifier} for the connection
     */
    public static NavigationHandler createAlarmNavigator(Context context, FullConnection connection) {
        return new AlarmNotifier(context, connection);
    }

    /**
     * Returns the default navigation handler.
     *
     * @param context    the context to create the handler with
     * @param connection the connection to navigate
     * @return the alarm notification handler
     */
    public static NavigationHandler createDefaultNavigator(Context context, FullConnection connection) {
        return createAlarmNavigator(context, connection);
    }


    /**
     * Returns the fallback navigation handler, an instance of {@link AlarmNotifier}.
     *
     * @param context    the context to create the handler with
     * @param connection the connection to navigate
     * @return the alarm notification handler
     */
    public static NavigationHandler createFallbackNavigator(Context context, FullConnection connection) {
        return createAlarmNavigator(context, connection);
    }
}
