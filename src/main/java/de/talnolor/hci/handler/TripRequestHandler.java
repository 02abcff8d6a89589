package de.talnolor.hci.handler;

import de.talnolor.data.Place;
import de.talnolor.data.RevitalisationEntry;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.tariff.TariffRequestProvider;
import de.talnolor.hci.convert.ConnectionConverter;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.handler.connection.SearchOnTripRequestBuilder;
import de.talnolor.hci.handler.connection.TripSearchRequestBuilder;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_SearchOnTrip;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Creates a request of type tripSearch or searchOnTrip.
 */
public class TripRequestHandler extends BaseRequestHandler
{

    /**
     * One converter instance per handler, shared by every caller of getConnectionConverter.
     */
    private final ConnectionConverter builder = new ConnectionConverter();
    private final Map<String, HciOptionHandler> optionHandlers;

    /**
     * Creates a new TripRequestHandler.
     */
    public TripRequestHandler(String ver, String lang, DisplayInfo authType, OptionFlags config, ListItem client,
                              Map<String, HciOptionHandler> optionHandlers, TariffRequestProvider tariffSystem)
    {
        super(ver, lang, authType, config, client, tariffSystem);
        this.optionHandlers = optionHandlers;
    }

    public ConnectionConverter createAuth()
    {
        return this.builder;
    }

    /**
     * Returns null for a null request; the public entry point rejects null before reaching here.
     */
    private HCIRequest createSearchOnTripRequest(ConnectionRequest cr)
    {
        HCIRequest searchOnTrip = null;
        if (cr != null)
        {
            searchOnTrip = createBaseRequest();
            List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
            HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
            HCIRequestConfig svcCfg = createConfig();
            svcCfg.setRtMode(HciUtils.convertRealtimeMode(cr.getRealtimeMode()));
            svcReq.setCfg(svcCfg);
            svcReq.setMeth(HCIServiceMethod.SEARCH_ON_TRIP);
            HCIServiceRequest_SearchOnTrip searchOnTripReq = new HCIServiceRequest_SearchOnTrip();
            // The builder fills the request object in place, using the handler's flags, option
            // handlers and tariff request.
            new SearchOnTripRequestBuilder(this.cfg, this.optionHandlers, createTariffRequest()).fillSearchOnTrip(searchOnTripReq, cr);
            svcReq.setReq(searchOnTripReq);
            svcReqL.add(svcReq);
            searchOnTrip.setSvcReqL(svcReqL);
        }
        return searchOnTrip;
    }

    /**
     * Constructs a trip search request.<p> This builds either a tripSearch or a searchOnTrip request.
     *
     * @param cReq connection request with time, locations, options and flags
     * @return serialized request
     */
    public HCIRequest createTripRequest(ConnectionRequest cReq)
    {
        return createTripRequest(cReq, null);
    }

    public HCIRequest createTripRequest(ConnectionRequest cReq, String context)
    {
        return createTripRequestWithFilter(cReq, null, context);
    }

    /**
     * Constructs a trip search request with a filter for journey search.<p> This builds either a tripSearch or a
     * searchOnTrip request.
     *
     * @param cReq                     connection request with time, locations, options and flags
     * @param favoritesForFilter       A List of favorite locations to filter
     * @param logRequestBuilderCommand string passed to the trip search request builder
     * @return serialized request
     */
    public HCIRequest createTripRequestWithFilter(ConnectionRequest cReq, List<Place> favoritesForFilter, String logRequestBuilderCommand)
    {
        if (cReq == null)
        {
            throw new IllegalArgumentException("parameter may not be null");
        }

        // A set VN parameter or defined filters switch the whole request to searchOnTrip;
        // favorites and the builder string are then ignored.
        if (cReq.getVnParameter() != null || cReq.isSotRequest())
        {
            return createSearchOnTripRequest(cReq);
        }

        // From here on a single tripSearch service request is built.
        HCIRequest tripSearch = createBaseRequest();
        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        HCIRequestConfig svcCfg = createConfig();
        svcCfg.setRtMode(HciUtils.convertRealtimeMode(cReq.getRealtimeMode()));
        svcReq.setCfg(svcCfg);
        svcReq.setMeth(HCIServiceMethod.TRIP_SEARCH);
        HCIServiceRequest_TripSearch tripSearchReq = new HCIServiceRequest_TripSearch();

        // The favorites list may be null, as passed by createTripRequest.
        new TripSearchRequestBuilder(this.cfg, this.optionHandlers, createTariffRequest(), favoritesForFilter, logRequestBuilderCommand).fillTripSearch(tripSearchReq, cReq);

        svcReq.setReq(tripSearchReq);
        svcReqL.add(svcReq);
        tripSearch.setSvcReqL(svcReqL);
        return tripSearch;
    }

    /**
     * Parses a HCIResult from a trip search returning a list of revitalized locations.
     *
     * @param hciResult search result
     * @return revitalized locations
     */
    public List<RevitalisationEntry> parseTripResult(HCIResult hciResult)
    {
        // A new converter is created for each parse.
        return new HciResultConverter().parseRevitalizedLocations(hciResult);
    }
}
