/*
 * Refreshes a running navigation when an update-data broadcast arrives for the same session.
 * onReceive checks the "sid" extra, then refreshConnection builds a connection request from the
 * navigation manager's stored request and starts ConnectionRefreshTask on a new thread. The
 * RefreshCallback listener receives the result there and posts UpdateStateTask to the UI thread,
 * which calls back into copyItemState and restarts navigation. register must be called before
 * unregister, and both tasks reach the navigation manager through its package-visible field.
 */
package de.talnolor.navigation.realtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.SectionList;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.utils.AppUtils;

public class NavigationPushReceiver extends BroadcastReceiver {

    private Context context;
    NavigationManager navigationManager;
    /**
     * Session id that an incoming broadcast must carry in its "sid" extra; a broadcast with any
     * other id is dropped.
     */
    private String sessionId;

    public NavigationPushReceiver(Context context, NavigationManager navigationManager, String sessionId) {
        this.context = context;
        this.navigationManager = navigationManager;
        this.sessionId = sessionId;
    }

    /**
     * The filter matches only the update-data action, so this receiver sees no other broadcasts.
     */
    public void register() {
        AppUtils.isDebugBuild();

        AppUtils.registerOwnReceiver(context, this, new IntentFilter(
            "de.talnolor.notification.NotificationAction.UPDATE_DATA"));
    }

    public void unregister() {
        AppUtils.isDebugBuild();

        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Because equals is called on the stored id, a missing extra (null) never matches, so such
        // intents are ignored as well.
        if (!sessionId.equals(intent.getStringExtra("sid"))) {
            logInvalidSid(intent);
            return;
        }

        // Refresh failures are only logged, and only in debug builds; no retry is attempted.
        try {
            refreshConnection();
        } catch (RefreshException e) {
            logRefreshFailure();
        }
    }

    private void logInvalidSid(Intent intent) {
        if (AppUtils.isDebugBuild()) {
            Log.e("NavigationPushReceiver", "NavigationPushReceiver ignored intent with invalid sid: " + intent.getStringExtra("sid"));
        }
    }

    /**
     * Receives the request's outcome on the worker thread; a result is handed on to the UI thread,
     * while errors are only logged.
     */
    private class RefreshCallback extends NoOpConnectionListener {
        @Override
        public void onSearchResult(FullConnection result, ConnectionList  connectionHandler) {
            postUpdate(result);
        }

        @Override
        public void onError(RequestError error) {
            if (AppUtils.isDebugBuild()) {
                Log.e("NavigationPushReceiver", "NavigationPushReceiver could not refresh connection. RequestError: " + error.getReason() + "(" + error.getErrorCode() + ")");
            }
        }

        @Override
        public void onNetworkError (NetworkException error) {
            if (AppUtils.isDebugBuild()) {
                Log.e("NavigationPushReceiver", "NavigationPushReceiver could not refresh connection. InternetException:" , error);
            }
        }
    }

    /**
     * Throws when there is no usable route or the factory returns no request for the manager's
     * stored request; otherwise the search starts on a new thread and this method returns at once.
     */
    private void refreshConnection() throws RefreshException {
        if (!canRefresh()) {
            throw new RefreshException();
        }

        AbstractConnectionRequest request = ConnectionRequestFactory.create(context, navigationManager.getRequest());
        if (request != null) {
            // The listener is attached before the thread starts, so no result can arrive
            // unobserved.
            request.addListener(new RefreshCallback());
            new Thread(new ConnectionRefreshTask(this, request)).start();
        } else {
            throw new RefreshException();
        }
    }

    private void logRefreshFailure() {
        if (AppUtils.isDebugBuild()) {
            Log.e("NavigationPushReceiver", "NavigationPushReceiver cannot update connection");
        }
    }

    /**
     * A route whose subtitle is null or empty is treated as not refreshable.
     */
    private boolean canRefresh() {
        return navigationManager.getRoute() != null &&
                !TextUtils.isEmpty(navigationManager.getRoute().getSubtitle());
    }

    private void postUpdate(FullConnection result) {
        AppUtils.runOnUiThread(new UpdateStateTask(this, result));
    }

    /**
     * Walks the new result's parts by index and reads the current route's part at the same index,
     * so both connections are expected to line up part for part. Reservations move only when both
     * parts are rides; timed sections move when the old part is a section list, and the new part
     * is then cast the same way.
     */
    final void copyItemState(FullConnection result) {
        if (shouldCopyState()) {
            FullConnection currentConnection = navigationManager.getRoute();
            for (int i = 0; i < result.getPartCount(); i++) {
                ConSection oldPart = currentConnection.getPartAt(i);
                ConSection newPart = result.getPartAt(i);
                // A ride part's state is its reservation, as the reconstruction copies it.
                if (oldPart instanceof MultiConnection && newPart instanceof MultiConnection) {
                    ((MultiConnection) newPart).setReservation(((MultiConnection) oldPart).getReservation());
                }
                if (oldPart instanceof SectionList) {
                    ((SectionList) newPart).setSections(((SectionList) oldPart).getTimedSections());
                }
            }
        }
    }

    /**
     * Gates copyItemState; while this returns false, the new connection is used without any copied
     * state.
     */
    private boolean shouldCopyState() {
        return false;
    }

    private static class RefreshException extends Exception {

    }

}
