/*
 * Finds places with local KernelManager lookups instead of a network call. Each config is searched
 * in order on a background task run by a queued controller. All results are merged into one list,
 * passed to the listeners through a ResultForwarder, and followed by the finish notification.
 */
package de.talnolor.data.request.locationsearch;

import de.talnolor.data.Place;
import de.talnolor.data.connection.KernelManager;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.QueuedRequestController;
import de.talnolor.data.request.RequestController;
import de.talnolor.data.request.RequestError;

import java.util.List;
import java.util.Vector;

/**
 * Search for box
 */
public class BoundingBoxRequest extends AbstractLocationRequest {

    /**
     * The search configs; their order sets the order of the merged results.
     */
    private final SearchRequestConfig requests[];

    public BoundingBoxRequest(SearchRequestConfig... request) {
        this.requests = request;
    }

    @Override
    public void execute() {
        getController().start(new BoundingBoxTask());
    }

    @Override
    protected RequestController getController() {
        // The inherited controller is created lazily on the first execute, so later executions
        // reuse the same queue.
        if (controller == null) {
            controller = new QueuedRequestController();
        }
        return controller;
    }

    @Override
    public RequestError getError() {
        // Always reports no error, because this search needs no network or other precondition.
        return new RequestError(RequestError.ErrorCode.NONE, null);
    }

    private class BoundingBoxTask extends AsyncRequest {
        private LocationResultListener forwarder;

        public BoundingBoxTask() {
            forwarder = new ResultForwarder();
        }

        /**
         * Runs on the background thread through doInBackground and builds one list across all
         * configs.
         */
        protected List<Place> postCancelled() {
            List<Place> myResult = new Vector<>();
            int type;
            for (SearchRequestConfig request : requests) {
                Place location = request.getLocation();
                // VIA, DESTINATION and all other location types each get a different type code for
                // the name search.
                switch (request.getLocationType()) {
                    case VIA:
                        type = 7;
                        break;
                    case DESTINATION:
                        type = 2;
                        break;
                    default:
                        type = 1;
                        break;
                }
                // Nothing is searched for a config that has no location and is not walk-only.
                if (location == null && request.isWalkOnly()) {
                    // walk only mode: create a location at the bounding box center
                    location = computeCenter(request);
                }
                if (location != null) {
                    // Any nonzero flags select the nearby search; otherwise the location is looked
                    // up by name.
                    if (request.getFlags() != 0) {
                        // flags set -> we assume a nearby search
                        myResult.addAll(KernelManager.searchAround(location));
                    } else {
                        myResult.addAll(KernelManager.searchByName(location, type, true));
                    }
                }
            }
            return myResult;
        }

        private Place computeCenter(SearchRequestConfig request) {
            // Averages the two corners in E6 integer units, and integer division drops the
            // remainder. For example, longitudes 13000000 and 13400001 give 13200000. Both corner
            // coordinates must be set, since neither is checked for null.
            int longitude = (request.getFromCoord().getLongitudeE6() + request.getToCoord().getLongitudeE6()) / 2;
            int latitude = (request.getFromCoord().getLatitudeE6() + request.getToCoord().getLatitudeE6()) / 2;
            return new Place("centerofboundingbox", longitude, latitude);
        }

        @Override
        protected void onResult(Object result) {
            deliverResults((List<Place>) result);
        }

        @Override
        protected Object doInBackground() {
            return postCancelled();
        }

        /**
         * Results go out before the finish notification, so listeners have the places when they
         * see the request end.
         */
        protected void deliverResults(List<Place> response) {
            forwarder.onLocations(response);
            forwarder.onRequestFinished();
        }
    }

}
