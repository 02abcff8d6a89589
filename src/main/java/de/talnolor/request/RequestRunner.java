/*
 * Hands request outcomes to listeners. Each method wraps the listener call in its own small
 * Runnable and passes it to AppUtils.runOnUiThreadAndWait. Errors, network failures, completion,
 * cancellation and location results each have their own method, so the listener callback that
 * fires is chosen by the method called.
 */
package de.talnolor.request;

import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.app.NetworkException;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.utils.AppUtils;

import java.util.List;

public class RequestRunner {

    /**
     * Delivers error to the listener's onError.
     */
    public static void notifyError(RequestListener listener, RequestError error) {
        AppUtils.runOnUiThreadAndWait(new RequestErrorRunnable(listener,error));
    }

    /**
     * Delivers the exception to the listener's onNetworkError, not onError.
     */
    public static void notifyNetworkError(RequestListener listener, NetworkException exception) {
        AppUtils.runOnUiThreadAndWait(new NetworkErrorRunnable(listener,exception));
    }

    public static void notifyFinished(RequestListener listener) {
        AppUtils.runOnUiThreadAndWait(new RequestFinishedRunnable(listener));
    }

    public static void notifyCancelled(RequestListener listener) {
        AppUtils.runOnUiThreadAndWait(new RequestCancelledRunnable(listener));
    }

    /**
     * Location search results go to a LocationResultListener rather than a RequestListener,
     * together with the list of places.
     */
    public static void notifySearchResult(LocationResultListener listener, List<Place> locations) {
        AppUtils.runOnUiThreadAndWait(new ListResultRunnable(listener,locations));
    }
}
