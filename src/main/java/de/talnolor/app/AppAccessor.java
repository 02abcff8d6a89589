package de.talnolor.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.permission.PermissionRequestHost;

/**
 * Gives screens access to the hosting context, activity and app-wide services; the getter names do
 * not match their return types.
 */
public interface AppAccessor extends ActivityContext {

    Context getContext();

    AppCompatActivity getActivity();

    PermissionRequestHost getDataManager();

    ScreenNavigator getNavigator();

    ActivityResultHost getConfig();

    StateChangeListener getViewStateListener();

    MapController getMapController();

    MessageSink getMessageSink();
}
