/*
 * Runs a push subscription sync on demand and relays its progress to a listener. Each refresh
 * cancels any requests still pending on the previous transport, creates a fresh transport and
 * starts a sync. That sync's callback maps start, error and success onto the listener's three
 * methods. The transport is the only state carried from one refresh to the next.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;

import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;

public class PushCenterMain {

    private Context context;
    private PushCenterListener listener;
    /**
     * Transport of the latest refresh; it is null until the first refresh and is kept so the next
     * refresh can cancel what it left running.
     */
    private HttpTransport session;

    public PushCenterMain(Context context, PushCenterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * replaceCached is handed to sync unchanged; cancelling before replacing the transport stops
     * an older sync from reporting after a newer one has started.
     */
    public void refresh(boolean replaceCached) {
        if (session != null) {
            session.cancelAll();
        }
        session = HttpTransportFactory.create(context);

        PushSyncFactory.create(context, session).sync(new PushCenterCallback(), replaceCached);
    }

    public interface PushCenterListener {
        void onSyncStarted();

        void onSyncFinished();

        void showError(String serverErrorMessage);
    }

    private class PushCenterCallback implements SyncCallback {
        @Override
        public void onStart() {
            listener.onSyncStarted();
        }

        @Override
        public void onError(String serverErrorMessage) {
            listener.showError(serverErrorMessage);
        }

        @Override
        public void onSuccess() {
            listener.onSyncFinished();
        }
    }
}
