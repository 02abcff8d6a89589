package de.talnolor.request;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.NamedItem;
import de.talnolor.hci.handler.JourneyDetailsHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;

import java.util.Collections;
import java.util.List;

/**
 * Helper class to externalize methods to provide basic information about journeys.
 *
 */
public class JourneyLoader {

    /**
     * Loads a collection of journeys by the given list of references.
     *
     * @param refs A single, or a collection of elements to load the journeys for.
     * @return A list of the loaded journeys, or an empty list if no references were given.
     */
    public static List<Connection> loadJourneys(Context context, List<NamedItem> refs) throws Exception {

        try {
            // Null or empty input returns an immutable empty list without any network call.
            if (refs == null || refs.size() == 0) {
                return Collections.emptyList();
            }
            // create Hci Request
            JourneyDetailsHandler journeyHandler = HciHandlerFactory.getJourneyDetailsHandler(context);

            HCIRequest req = journeyHandler.createJourneyDetailsListRequest(refs);

            // execute request ...
            // ... and query hci service
            HCIResult response = new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), req,
                    null);


            // convert HCIResult to the journey list
            return journeyHandler.createAuth().toConnections(response);
        } catch (Exception e) {
            // Every failure, including the empty-list path's callers' none, is wrapped with one
            // message, and the cause keeps the underlying error.
            throw new Exception("Could not get journeys from server", e);
        }

    }


}
