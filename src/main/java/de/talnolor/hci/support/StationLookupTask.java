/*
 * Resolves the journey behind a Connection and stores its details on that same object, reporting
 * only success or an error to a RequestListener. A JourneySection already carries its handle. Any
 * other connection is first matched by a train search on its id, then on a fallback name, and
 * exactly one match must come back. The details request then goes through HciRequestExecutor, and
 * the loaded journey is written into the connection. The error field is shared by onPreExecute,
 * the background steps and LookupCallback, which overwrites it on network or request errors.
 */
package de.talnolor.hci.support;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.NetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Part;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.binary.Departure;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.JourneySection;
import de.talnolor.hci.handler.JourneyDetailsHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequestHelper;
import de.talnolor.utils.AppUtils;

import java.util.List;

/**
 * Task that resolves the journey of a connection, by a train search if needed, and loads its details into it.
 */
public class StationLookupTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    /**
     * The connection is both the input of the search and the object that receives the loaded
     * details.
     */
    private final Connection request;
    private final de.talnolor.data.callback.RequestListener callback;
    private RequestError error;

    public StationLookupTask(Context context, Connection journey, de.talnolor.data.callback.RequestListener callback) {
        this.context = context;
        this.request = journey;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // The offline state is recorded before the background work starts; doInBackground then
        // returns false at once.
        if (!AppUtils.isNetworkConnected(context)) {
            error = new RequestError(ErrorCode.DEVICE_OFFLINE, null);
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // offline? abort with error
        if (error != null) {
            return false;
        }

        try {
            JourneyDetailsHandler handler = HciHandlerFactory.createJourneyDetailsHandler(context);
            HttpTransport transport = HttpTransportFactory.create(context);
            // One listener serves the train searches and the details request alike, so errors from
            // any of them land in the error field.
            RequestListener requestListener = new LookupCallback();

            NamedItem journeyRequest = resolveLocation(transport, requestListener);

            // Usually findMatchingLocation has already set error here; if error is still null,
            // deliverResult falls back to UNKNOWN.
            if (journeyRequest == null) {
                return false;
            }

            HCIRequest hciRequest = handler.createJourneyDetailsRequest(journeyRequest);
            HciRequestExecutor executor = new HciRequestExecutor(context);
            HCIResult result = executor.execute(transport, hciRequest, requestListener);

            Journey journey = handler.createAuth().getJourneyDetails(result);
            if (journey != null) {
                // Details are attached by runtime type; a connection that is neither a
                // JourneySection nor a Departure still counts as success but stores nothing.
                if (this.request instanceof JourneySection) {
                    ((JourneySection) this.request).setDetails(journey);
                }
                if (this.request instanceof Departure) {
                    ((Departure) this.request).setFootprint(journey);
                }

                return true;
            }
            else {
                // As in JourneyDetailsTask, the first service result's error becomes the reported
                // error.
                error = HciUtils.convertResult(result, result.getSvcResL().get(0).getErr());
            }
        }
        catch (Throwable t) {
            // Catching Throwable turns any failure, including a missing service result, into
            // CGI_FAIL with the exception message.
            error = new RequestError(ErrorCode.CGI_FAIL, null, t.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Find a matching location for this request. If this already is a journey, we don't do any remote lookup.
     * 
     * @param transport transport to use
     * @param requestListener to notify about received data
     * 
     * @return the item to request the journey details for, or null if none was found
     */
    private NamedItem resolveLocation(HttpTransport transport, RequestListener requestListener) {
        // If this already is a journey, we don't do any remote lookup.
        if (request instanceof JourneySection) {
            // No remote search is made on this path; a null handle makes the task fail with the
            // current error or with UNKNOWN.
            return request.getJourneyHandle();
        }
        else {
            // Otherwise, we do a search based on some of the attributes of this train.
            Connection stop = findMatchingLocation(transport, requestListener);
            return (stop == null) ? null : stop.getJourneyHandle();
        }
    }
    
    private Connection findMatchingLocation(HttpTransport transport, RequestListener requestListener) {
        // The connection's id is used as the train number for the first search.
        String name = request.getId();
        
        List<MatchedJourney> matches = null;
        matches = searchLocations(transport, name, requestListener);
        // A null or empty result triggers exactly one retry with the fallback name; an unusable
        // fallback makes searchLocations return null.
        if (matches == null || matches.size() == 0) {
            String fallbackName = fallbackName();
            matches = searchLocations(transport, fallbackName, requestListener);
        }
        
        // Exactly one match is required; several matches count as a failure, just like none.
        if (matches != null && matches.size() == 1) {
            // A unique match resets error to NONE, clearing any error a listener callback set
            // during the searches.
            error = new RequestError(ErrorCode.NONE, null);
            return matches.get(0);
        }
        // An error already reported by the listener is kept; otherwise the failure is marked
        // ONLINE_MATCH_FAILED.
        checkError();
        return null;
    }
    
    /**
     * Prefers the connection's note; without one, it takes the trailing digits of the id.
     */
    private String fallbackName() {
        String name = request.getNote();
        if (name == null || name.length() <= 0) {
            name = request.getId();
            
            int i = name.length();
            int x = i;
            
            while (i > 0 && Character.isDigit(name.charAt(i-1))) {
                i--;
            }
            
            // Trace for id "ICE 123": x is 7, and i stops at 4 on the space, so the result is
            // "123". An all-digit id gives i 0, and an id with no trailing digits gives i equal to
            // x; both return null, because the fallback would repeat the id or be empty.
            return (i > 0 && i < x) ? name.substring(i) : null;
        }
        
        return name;
    }
    
    private List<MatchedJourney> searchLocations(HttpTransport transport, String name, RequestListener requestListener) {
        // Skips the request for a null or empty name, which fallbackName can produce.
        if (name == null || name.length() == 0) {
            return null;
        }

        TrainSearchRequest trainSearchRequest = new TrainSearchRequest();
        trainSearchRequest.setTrainNumber(name);

        // With a known handle, the search is narrowed by the departure stop's origin and day.
        if (request.getJourneyHandle() != null) {
            // Use remaining location data as criteria.
            Part part = request.getJourneyHandle().getDepartureStop();
            TalnolorDateTime day = request.getJourneyHandle().getDepartureDate();
            if (part != null && day != null) {
                trainSearchRequest.setStartLocation(part.getOrigin());

                // A non-negative duration wins, otherwise getMinutesDelay is used; the chosen
                // value becomes the time part of the search date.
                int delay = (part.getDuration() >= 0) ? part.getDuration() : part.getMinutesDelay();
                trainSearchRequest.setTime(new TalnolorDateTime(day.getDayNumber(), delay));
                // The date criterion is on only when the chosen value is negative, and the time
                // criterion is off on this path; for example, duration 30 gives hasDate false.
                trainSearchRequest.setHasDate(delay < 0);
                trainSearchRequest.setHasTime(false);
            }
        }
        else {
            // Without location data, enable date and time criteria.
            trainSearchRequest.setHasDate(true);
            trainSearchRequest.setHasTime(true);
        }

        // Returns whatever fetchJourneys yields; findMatchingLocation treats null and empty
        // results alike.
        return TripRequestHelper.fetchJourneys(context, trainSearchRequest, transport, requestListener);
    }
    
    /**
     * Sets a match failure error unless an error is already known.
     */
    private void checkError() {
        // Only fills in a default, so a more specific error from the listener is preserved.
        if (error == null) {
            error = new RequestError(ErrorCode.ONLINE_MATCH_FAILED, null);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.deliverResult(result);
    }

    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);

        if (callback != null) {
            if (result) {
                // Success carries no data; the loaded details are already stored on the connection
                // passed to the constructor.
                callback.onFinished();
            }
            else if (error != null) {
                callback.onRequestChanged(error);
            }
            else {
                callback.onRequestChanged(new RequestError(ErrorCode.UNKNOWN, null));
            }
        }
    }
    
    /**
     * Lookup callback to update error.
     */
    private class LookupCallback implements RequestListener {

        /**
         * Constructor.
         */
        public LookupCallback() {
        }

        @Override
        public void onRequestFinished() {
        }

        @Override
        public void onData(byte[] data) {
        }

        @Override
        public void onNetworkError(NetworkException netExc) {
            // Network failures are reduced to UNKNOWN, without the exception's details.
            error = new RequestError(ErrorCode.UNKNOWN, null);
        }

        @Override
        public void onError(RequestError errorMsg) {
            // A request error overwrites the field, and checkError later keeps it instead of
            // ONLINE_MATCH_FAILED.
            error = errorMsg;
        }

        @Override
        public void onRequestCancelled() {
        }

    }
}
