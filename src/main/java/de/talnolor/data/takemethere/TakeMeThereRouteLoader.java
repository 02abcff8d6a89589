/*
 * Searches for a route from a given start place to one item's location and keeps the first
 * connection found. startRequest builds a ConnectionRequest, turns it into a runnable search
 * through ConnectionRequestFactory and registers an inner listener. That listener sets or clears
 * the result, calls onFinished and then clears the loading flag. While the flag is set, further
 * startRequest calls do nothing. Callers read hasResult and getResult once onFinished has fired.
 */
package de.talnolor.data.takemethere;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.NoOpConnectionListener;

public class TakeMeThereRouteLoader {

    /**
     * onStarted fires before the search is built, and onFinished fires when the search ends, fails
     * or cannot be created. A null callback means neither is called.
     */
    public interface RouteLoadCallback {
        void onStarted(TakeMeThereRouteLoader loader);
        void onFinished(TakeMeThereRouteLoader loader);
    }

    private TakeMeThereItem item;
    private FullConnection result;
    private boolean loading;

    public TakeMeThereRouteLoader(TakeMeThereItem item) {
        this.item = item;
    }

    public void startRequest(Context context, RouteLoadCallback callback, Place from) {
        // A null item, or a search still marked as loading, makes the call return without calling
        // either callback.
        if (item != null && !loading) {

            loading = true;

            if (callback != null) {
                callback.onStarted(this);
            }

            ConnectionRequest cr = new ConnectionRequest(from, item.getLocation(), null);

            cr.setLimit(0);
            cr.setIndex(1);
            cr.setBackward(false);
            cr.setForward(false);

            AbstractConnectionRequest acr = ConnectionRequestFactory.create(context, cr);
            // When the factory returns no request, onFinished is called at once, no search runs
            // and the earlier result is left unchanged.
            if (acr != null) {
                acr.addListener(new RouteResultHandler(callback));
                acr.requestSearch();
            } else {
                if (callback != null) {
                    callback.onFinished(this);
                }
            }

        }
    }

    private class RouteResultHandler extends NoOpConnectionListener {

        private RouteLoadCallback callback;

        RouteResultHandler(RouteLoadCallback callback) {
            this.callback = callback;
        }

        /**
         * Each handler sets result before calling onFinished, so the callback sees the outcome.
         * loading is reset only after the callback returns, so a startRequest made from inside
         * onFinished is ignored.
         */
        @Override
        public void onError(RequestError requestError) {
            result = null;
            if (callback != null) {
                callback.onFinished(TakeMeThereRouteLoader.this);
            }
            loading = false;
        }

        @Override
        public void onNetworkError(NetworkException networkException) {
            result = null;
            if (callback != null) {
                callback.onFinished(TakeMeThereRouteLoader.this);
            }
            loading = false;
        }

        /**
         * Only the first connection is kept, and a null or empty list leaves no result.
         */
        @Override
        public void onActionWithData(ConnectionAction connectionAction, ConnectionList connectionList) {
            if (connectionList == null || connectionList.getCount() < 1) {
                result = null;
            } else {
                result = connectionList.getConnectionAt(0);
            }
            if (callback != null) {
                callback.onFinished(TakeMeThereRouteLoader.this);
            }
            loading = false;
        }

    }

    public boolean hasResult() {
        return result != null;
    }

    public FullConnection getResult() {
        return result;
    }

    public TakeMeThereItem getItem() {
        return item;
    }
}
