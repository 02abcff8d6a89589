package de.talnolor.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.permission.PermissionRequestHost;

/**
 * Gives screens access to the hosting context, activity and app-wide services; the getter names do
 * not match their return types.
 */
public interface AppAccessor extends ActivityContext {

    Context getContext2();

    AppCompatActivity getActivity2();

    default AppCompatActivity getActivity() {
        return getActivity2();
    }

    PermissionRequestHost getDataManager();

    ScreenNavigator getNavigator();

    ActivityResultHost getConfig();

    StateChangeListener getViewStateListener();

    MapController getMapController();

    MessageSink getMessageSink();
}
