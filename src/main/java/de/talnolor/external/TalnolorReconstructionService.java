/*
 * Runs as an IntentService that receives save and remove actions for stored orders, one intent at
 * a time on its worker thread, and also serves as an AppAccessor outside any activity. getContext
 * is the only accessor that yields a value, the service itself. The activity, app, navigator,
 * permission, result, message, map and state accessors all throw UnsupportedOperationException, so
 * code handed this accessor can only use its context.
 */
package de.talnolor.external;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.MapController;
import de.talnolor.app.MessageSink;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.StateChangeListener;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.main.TalnolorApp;
import de.talnolor.storage.Storage;

public class TalnolorReconstructionService extends IntentService implements AppAccessor {

    /**
     * Erzeugt eine neue {@link TalnolorReconstructionService}. Diese wird mit dem
     * Namen in der Super-Klasse weitergereicht.
     */
    public TalnolorReconstructionService() {
        super("TalnolorReconstructionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an action matching neither string, is ignored. The extras Bundle is
        // passed on as it is and may be null.
        if (intent != null) {
            final String action = intent.getAction();
            if ("de.talnolor.reconstruction.action.save".equals(action)) {
                saveOrder(intent.getExtras());
            } else if ("de.talnolor.reconstruction.action.remove".equals(action)) {
                removeOrder(intent.getExtras());
            }
        }
    }

    private void saveOrder(Bundle params) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void removeOrder(Bundle params) {
        // Ergebnis wird noch nicht ausgewertet
        if (!Storage.open("order_saves").isEmpty()) {}
    }

    @Override
    public AppCompatActivity getActivity() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Context getContext() {
        // The service is itself a Context, so it can answer without any activity.
        return this;
    }

    public TalnolorApp getApp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ScreenNavigator getNavigator() {
        // Delegates to getApp, so this also throws UnsupportedOperationException.
        return getApp();
    }

    @Override
    public PermissionRequestHost getPermissionRequestHost() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ActivityResultHost getActivityResultHost() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MessageSink getMessageSink() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MapController getMapController() {
        throw new UnsupportedOperationException();
    }

    @Override
    public StateChangeListener getViewStateListener() {
        throw new UnsupportedOperationException();
    }
}
