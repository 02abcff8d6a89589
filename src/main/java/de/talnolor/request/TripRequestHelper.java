package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.hci.handler.JourneyRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;

import java.util.List;

/**
 * Provides methods to request journeys from the server via HCI.
 *
 */
@Deprecated
public class TripRequestHelper {

    /**
     * Requesthelper to request journeys by the given information of the trainsearchRequest.
     *
     * @param context       needed for the Request
     * @param request       The RequestObject which will be converted to a HCIRequest
     * @param transport     The Networking-Component
     * @param requestVolley The listener which gets notified about errors, may be null
     * @return a List of trips got by the journey match request, or null
     */
    public static List<MatchedJourney> fetchJourneys(Context context, TrainSearchRequest request, HttpTransport transport, RequestListener requestVolley) {
        // Returns null without notifying the listener when HCI is disabled.
        if (!MainConfig.getInstance().isHciEnabled()) {
            return null;
        }
        try {
            // create Hci Request
            JourneyRequestHandler journeyHandler = HciHandlerFactory.getJourneyRequestHandler(context);

            HCIRequest hciRequest = journeyHandler.createJourneyMatchRequest(request);

            // execute request ...
            HCIResult response = new HciRequestExecutor(context).execute(transport, hciRequest, requestVolley);
            // ... and query hci service

            // convert HCIResult to a list of journeyMatch according to given service definition
            return journeyHandler.createAuth().toTrips(response);
        } catch (NetworkException e) {
            // When isCancelled is true, the network error is swallowed and the listener is not
            // notified.
            if (transport.isCancelled()) {
                return null;
            }
            if (requestVolley != null) {
                RequestRunner.notifyNetworkError(requestVolley, e);
            }
        } catch (Throwable e) {
            if (requestVolley != null)
                RequestRunner.notifyError(requestVolley, new RequestError(RequestError.ErrorCode.CGI_FAIL, e.getMessage()));
        }
        return null;
    }


    /**
     * Requesthelper to request journeys by the given information of the trainsearchRequest.
     *
     * @param context                used to get the correct Networkhandler
     * @param tripRequestParameters contains all additional Informations from the currently chosen Trip
     * @param transport              this is the Network-Abstractor-Component
     * @param requestVolley          The listener which gets notified about errors, may be null
     * @return a List of trips got by the request or null, if no server-request can be done
     */
    public static List<MatchedJourney> fetchJourneysByRequest(Context context, TrainSearchRequest tripRequestParameters, HttpTransport transport,
                                                     RequestListener requestVolley) {
        // Returns null without notifying the listener when HCI is disabled.
        if (!MainConfig.getInstance().isHciEnabled()) {
            return null;
        }
        try {
            // create Hci Request
            JourneyRequestHandler journeyHandler = HciHandlerFactory.getJourneyRequestHandler(context);

            HCIRequest hciRequest;
            // A set position selects a geo position request; otherwise a geo rectangle request is
            // built.
            if (tripRequestParameters.getStartLocation() != null) {
                hciRequest = journeyHandler.createJourneyGeoPosRequest(tripRequestParameters);
            } else {
                hciRequest = journeyHandler.createJourneyGeoRectRequest(tripRequestParameters);
            }

            // execute request ...
            HCIResult response = new HciRequestExecutor(context).execute(transport, hciRequest, requestVolley);
            // ... and query hci service

            // convert HCIResult to a list of journeyMatch according to given service definition
            return journeyHandler.createAuth().toTrips(response);
        } catch (NetworkException e) {
            // Same error handling as fetchJourneys: the error is swallowed when isCancelled is true,
            // otherwise it is routed to the listener's error handler.
            if (transport.isCancelled()) {
                return null;
            }
            if (requestVolley != null) {
                RequestRunner.notifyNetworkError(requestVolley, e);
            }
        } catch (Throwable e) {
            if (requestVolley != null)
                RequestRunner.notifyError(requestVolley, new RequestError(RequestError.ErrorCode.CGI_FAIL, e.getMessage()));
        }
        return null;
    }

}
