/*
 * Searches locations online through the HCI handlers. Execution first checks network connectivity,
 * and reports DEVICE_OFFLINE instead of starting when there is none. The background task runs one
 * HCI query per config and merges the results in order. A single hidden stop in a result is
 * queried again. The merged places, network errors, other errors and cancellation are all
 * forwarded to the listeners through one ResultForwarder.
 */
package de.talnolor.data.request.locationsearch;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.data.Place;
import de.talnolor.data.request.ProgressRequest;
import de.talnolor.data.request.RequestController;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.hci.handler.LocationHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.request.RequestRunner;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches locations - either by geographical position or by name.
 */
public class LocationSearch extends AbstractLocationRequest {
    private final Context context;
    private final SearchRequestConfig[] requests;

    public LocationSearch(Context context, SearchRequestConfig... requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public void execute() {
        executeWithCallback(getController());
    }

    /**
     * The controller is started only when getError reports no error; otherwise the error goes out
     * through a new dispatcher and no task runs.
     */
    public void executeWithCallback(RequestController callback) {
        RequestError error = getError();
        if (error.isError()) {
            RequestRunner.notifyError(new ListenerDispatcher(), error);
        } else {
            callback.start(new LocationSearchTask());
        }
    }

    @Override
    public RequestError getError() {
        // Errors depend only on connectivity: DEVICE_OFFLINE when no network is connected, NONE
        // otherwise.
        return new RequestError(
                AppUtils.isNetworkConnected(context) ? RequestError.ErrorCode.NONE : RequestError.ErrorCode.DEVICE_OFFLINE, null);
    }

    private class LocationSearchTask extends ProgressRequest {
        private ResultForwarder forwarder;

        public LocationSearchTask() {
            super(LocationSearch.this.context);
            forwarder = new ResultForwarder();
        }

        /**
         * Runs on the background thread, and any NetworkException from a query ends the whole
         * search.
         */
        protected List<Place> postCancelled() throws NetworkException {
            List<Place> result = new ArrayList<>();
            for (SearchRequestConfig request : requests) {
                List<Place> locations = queryHci(request, forwarder);
                // special handling of hidden stops
                if (locations.size() == 1 && locations.get(0).isHidden()) {
                    // Works on a copy so that the caller's config keeps its original location.
                    SearchRequestConfig hiddenConfig = new SearchRequestConfig(request);
                    hiddenConfig.setLocation(locations.get(0));
                    locations = queryHci(hiddenConfig, forwarder);
                }
                result.addAll(locations);
            }
            return result;
        }

        @Override
        protected void onResult(Object result) {
            deliverResults((List<Place>) result);
        }

        @Override
        protected void onError(Exception request) {
            if (AppUtils.isDebugBuild()) {
                request.printStackTrace();
            }

            // Network failures go to onNetworkError. Any other exception becomes a CGI_FAIL error
            // carrying the exception message.
            if (request instanceof NetworkException) {
                forwarder.onNetworkError((NetworkException) request);
            } else {
                forwarder.onError(new RequestError(RequestError.ErrorCode.CGI_FAIL, request.getMessage()));
            }
        }

        @Override
        protected Object doInBackground() throws NetworkException {
            return postCancelled();
        }

        /**
         * Cancellation is forwarded as a cancellation rather than as an error.
         */
        @Override
        protected void onCancelled() {
            forwarder.onRequestCancelled();
        }

        protected void deliverResults(List<Place> response) {
            forwarder.onLocations(response);
            forwarder.onRequestFinished();
        }

        /**
         * Chooses the HCI request kind from the config. Walk-only uses the bounding rectangle.
         * Otherwise, nonzero flags use the nearby search and zero flags use a name match. The
         * directOnly value is passed to the parser only for the rectangle and nearby requests; the
         * name match always passes false.
         */
        private List<Place> queryHci(SearchRequestConfig config, RequestListener listener) throws NetworkException {
            LocationHandler locationHandler = HciHandlerFactory.createLocationHandler(LocationSearch.this.context);
            boolean hasError = config.isDirectOnly();
            HCIRequest request;
            if (config.getFlags() != 0 || config.isWalkOnly()) {
                if (config.isWalkOnly()) {
                    request = locationHandler.requestLocationsInRect(config);
                } else {
                    request = locationHandler.requestNearbyLocations(config);
                }
            } else {
                request = locationHandler.requestLocationMatch(config, false);
                hasError = false;
            }


            // Runs the request with the inherited progress view and the given listener, then
            // parses the response into places.
            HciRequestExecutor executor = new HciRequestExecutor(LocationSearch.this.context);
            return locationHandler.createAuth()
                    .parseLocationMatches(executor.execute(progressView, request, listener), hasError);
        }
    }
}
