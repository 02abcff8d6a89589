package de.talnolor.request;

import de.talnolor.data.Location2;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.app.NetworkException;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.utils.AppUtils;

import java.util.List;

/**
 * Each helper posts a listener callback to the UI thread and blocks the calling thread until it
 * has run, so the listener always sees results on the UI thread and in call order.
 */
public class RequestRunner {

    /**
     * Delivers params to the listener's onError.
     */
    public static void runRequest(RequestListener request, RequestError params) {
        AppUtils.runOnUiThreadAndWait(new RequestTask(request,params));
    }

    /**
     * Delivers the exception to the listener's onUpdate, not onError, so it reaches the listener
     * as an update.
     */
    public static void runRequestWithErrorHandler(RequestListener request, NetworkException callback) {
        AppUtils.runOnUiThreadAndWait(new CallbackTask(request,callback));
    }

    public static void runAsync(RequestListener request) {
        AppUtils.runOnUiThreadAndWait(new RequestFinishedRunnable(request));
    }

    public static void runRefresh(RequestListener request) {
        AppUtils.runOnUiThreadAndWait(new RequestCancelledRunnable(request));
    }

    public static void runSearch(LocationResultListener request, List<Location2> params) {
        AppUtils.runOnUiThreadAndWait(new ListResultRunnable(request,params));
    }
}
