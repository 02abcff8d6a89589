/*
 * Turns a push subscription into a ConnectionRequest and hands it to a ConnectionCallback.
 * requestConnection picks one of three routes from the config flag and the trip's departure state:
 * an asynchronous loader, a request targeting the trip's train category, or a direct copy of the
 * trip's stored request. SubscriptionSelectionCallback calls the two package-private builders
 * again once the loader answers, so the loader route also ends in onConnectionReady.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.push.NotificationConnectionLoader;

public class ConnectionRequestHelper {

    public static void requestConnection(Context context, PushSubscription trip, ConnectionCallback callback) {
        if (MainConfig.getInstance().isPushAlternativesUseSot()) {
            // Departed trips first need their connection loaded, so the callback fires later, from
            // the loader, and not within this call.
            if (trip.isDeparted()) {
                requestConnectionWithDialog(context, trip, callback);
            } else {
                requestConnectionWithTarget(trip, trip.getTrainCategory(),callback);
            }
        } else {
            requestConnectionDirect(trip, callback);
        }
    }

    private static void requestConnectionWithDialog(Context context, PushSubscription trip, ConnectionCallback callback) {
        NotificationConnectionLoader loader = new NotificationConnectionLoader(context, trip);
        loader.start(new SubscriptionSelectionCallback(trip, callback));
    }

    static void requestConnectionWithTarget(PushSubscription trip, FullConnection target,ConnectionCallback callback) {
        ConnectionRequest request = ConnectionRequest.fromConnectionSegment(trip.getRequest(), target);
        // Overrides the time taken over from the stored request with the current moment, as
        // adjusted by the trip.
        request.setTime(trip.adjustTime(new TalnolorDateTime()));
        callback.onConnectionReady(request);
    }

    static void requestConnectionDirect(PushSubscription trip, ConnectionCallback callback) {
        ConnectionRequest request = new ConnectionRequest(trip.getRequest());
        request.setTime(trip.adjustTime(new TalnolorDateTime()));
        callback.onConnectionReady(request);
    }

    public interface ConnectionCallback {
        void onConnectionReady(ConnectionRequest request);
    }

}
