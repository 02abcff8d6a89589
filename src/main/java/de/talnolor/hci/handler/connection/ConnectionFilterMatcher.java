package de.talnolor.hci.handler.connection;

import de.talnolor.data.CompositeId;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIJourneyFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static helper class to compare filters of two connection requests
 */
public class ConnectionFilterMatcher {
    /**
     * True when every filter id in request is also present in otherRequest, compared by toString(). Extra
     * filters in otherRequest don't matter. Both requests get their pushed filter list replaced as a side
     * effect.
     */
    public static boolean containsAllFilters(ConnectionRequest request, ConnectionRequest otherRequest, Map<String, HciOptionHandler> optionHandlers) {
        normalizeFilters(request, optionHandlers);
        normalizeFilters(otherRequest, optionHandlers);
        List<CompositeId> requestFilters = request.getPushJourneyFilters();
        List<CompositeId> otherFilters = otherRequest.getPushJourneyFilters();

        // Two null lists count as a match; a single null list does not.
        if (requestFilters == null && otherFilters == null) {
            return true;
        } else if (requestFilters == null || otherFilters == null) {
            return false;
        }
        for (CompositeId id : requestFilters) {
            boolean matchFound = false;
            for (CompositeId otherId : otherFilters) {
                if (id.toString().equals(otherId.toString())) {
                    matchFound = true;
                }
            }
            if (!matchFound) {
                return false;

            }
        }
        return true;
    }

    /**
     * regenerates the journey filter list of the specified conreq unless it is an interval push request that already has one
     */
    private static void normalizeFilters(ConnectionRequest conreq, Map<String, HciOptionHandler> optionHandlers) {
        if (conreq.getMode() == ConnectionRequest.RequestMode.INTERVAL_PUSH && conreq.getPushJourneyFilters() != null) {
            return;
        }

        List<HCIJourneyFilter> journeyFilters = new LinkedList<>();
        ConnectionRequestFiller.addJourneyFilters(journeyFilters, conreq, optionHandlers);

        List<CompositeId> journeyFilterIds = new ArrayList<>();

        for (HCIJourneyFilter ft : journeyFilters) {

            // The id is built in the order type:mode:value:meta:locIdx, the same field order that
            // addFilterList reads back as first to fourth and code.
            CompositeId id = CompositeId.parse(ft.getType() + ":" + ft.getMode() + ":" + ft.getValue() + ":" + ft.getMeta() + ":" + ft.getLocIdx());
            journeyFilterIds.add(id);
        }

        conreq.setPushJourneyFilters(journeyFilterIds);
    }
}
