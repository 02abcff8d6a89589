/*
 * Builds a trip search request. Date, period and the optional group filter are filled first. An
 * interval push request then takes the lean filler path, which reuses its pushed filters. Every
 * other request gets the full filler path with options and GIS filters, plus the preferences step:
 * preferred locations, live search, the baim flag, the context screen and the counts. The
 * preferred locations and the context screen are fixed at construction and apply to each request
 * this builder fills.
 */
package de.talnolor.hci.handler.connection;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.hci.model.HCITariffRequest;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TripSearchRequestBuilder {

    private final ConnectionRequestFiller connectionRequestFiller;
    private final List<Place> prefLocations;
    /**
     * The handler map is kept here as well, so that the baim handler's omit-default flag can be
     * checked.
     */
    private final Map<String, HciOptionHandler> optionHandlers;
    private final String contextScreen;

    public TripSearchRequestBuilder(OptionFlags context, Map<String, HciOptionHandler> optionHandlers, HCITariffRequest tariffRequest, List<Place> prefLocations, String contextScreen) {
        this.prefLocations = prefLocations;
        this.contextScreen = contextScreen;
        connectionRequestFiller = new ConnectionRequestFiller(context, optionHandlers, tariffRequest);
        this.optionHandlers = optionHandlers;
    }

    public void fillTripSearch(HCIServiceRequest_TripSearch searchRequest, ConnectionRequest conreq) {
        fillDateAndPeriod(searchRequest, conreq);

        // The interval push path skips fillOptions, the GIS filters and fillPreferences.
        if (conreq.getMode() == ConnectionRequest.RequestMode.INTERVAL_PUSH) {
            connectionRequestFiller.fillConnectionRequest(searchRequest, conreq);
        } else {
            connectionRequestFiller.fillRequestWithGisFilters(searchRequest, conreq);
            fillPreferences(searchRequest, conreq);
        }
    }

    private void fillDateAndPeriod(HCIServiceRequest_TripSearch searchRequest,
                                   ConnectionRequest conreq) {
        TalnolorDateTime dateTime = conreq.getTime();
        if (dateTime != null) {
            searchRequest.setOutDate(HciUtils.formatDate(dateTime));
            searchRequest.setOutTime(HciUtils.formatTime(dateTime));
        }

        // A period of 0 or less leaves the request's period unset.
        if (conreq.getPeriod() > 0) {
            searchRequest.setPeriod(conreq.getPeriod());
        }

        // Any group mode other than UNGROUPED adds a GROUP INC filter with the request variant. It
        // is added before the filler appends its filters, so it stays first in the journey filter
        // list.
        if (!ConfigOptions.getInstance().getStringOption("CONNECTION_GROUP_MODE", "UNGROUPED").equals("UNGROUPED")) {
            searchRequest.setGetConGroups(ConfigOptions.getInstance().getBooleanOption("USE_SERVER_CONNECTION_GROUPS", false));

            HCIJourneyFilter groupFilter = new HCIJourneyFilter();
            groupFilter.setType(HCIJourneyFilterType.GROUP);
            groupFilter.setMode(HCIJourneyFilterMode.INC);
            groupFilter.setValue(conreq.getRequestVariant());
            searchRequest.getJnyFltrL().add(groupFilter);
        }
    }

    private void fillPreferences(HCIServiceRequest_TripSearch searchRequest, ConnectionRequest conreq) {
        if (conreq.getBooleanOption("preferKnownRoutes")) {
            setPreferredLocations(searchRequest, prefLocations);
        }

        searchRequest.setLiveSearch(conreq.isSotRequest());

        /*
         * the search option baim is not applied as a filter but sets a
         * request flag.
         */
        Object baim = null;
        // The baim handler's omit-default flag decides which accessor reads the value, just as in
        // the filler's option filters.
        if (optionHandlers.containsKey("baim") && optionHandlers.get("baim").isOmitDefault()) {
            baim = conreq.findOption("baim");
        } else {
            baim = conreq.getOption("baim");
        }
        // Any non-null baim value sets the flag to true, whatever the value is.
        if (baim != null) {
            searchRequest.setBaim(true);
        }


        if (contextScreen != null) {
            searchRequest.setCtxScr(contextScreen);
        }

        // Zero counts as a set value, so a limit of 0 is sent. Only negative limits and indexes
        // are omitted.
        if (conreq.getLimit() >= 0) {
            searchRequest.setNumB(conreq.getLimit());
        }

        if (conreq.getIndex() >= 0) {
            searchRequest.setNumF(conreq.getIndex());
        }
    }

    /**
     * A null list leaves prefLocL unset. A null place becomes a null entry, because createLocation
     * returns null for it.
     */
    private void setPreferredLocations(HCIServiceRequest_TripSearch searchRequest, List<Place> locations) {
        if (locations == null) {
            return;
        }
        List<HCILocation> prefLocL = new ArrayList<>();
        for (Place location : locations) {
            prefLocL.add(LocationConverter.createLocation(location));
        }
        searchRequest.setPrefLocL(prefLocL);
    }
}
