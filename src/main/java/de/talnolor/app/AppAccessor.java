/*
 * Bundles what a screen needs from its host: Android context and activity, plus navigation,
 * permission, activity-result, map, message and view-state services, reached through one accessor.
 */
package de.talnolor.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.permission.PermissionRequestHost;

/**
 * Gives screens access to the hosting context, activity and app-wide services.
 */
public interface AppAccessor extends ActivityContext {

    Context getContext();

    AppCompatActivity getActivity();

    PermissionRequestHost getPermissionRequestHost();

    ScreenNavigator getNavigator();

    ActivityResultHost getActivityResultHost();

    StateChangeListener getViewStateListener();

    MapController getMapController();

    MessageSink getMessageSink();
}
