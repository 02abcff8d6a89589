/*
 * Builds HCI location requests (details, match, nearby, graph, geo positions, rectangle and free
 * search), each as a list of service request frames passed to the inherited createRequest. Every
 * frame gets its own config from createConfig and a request body filled from a Place or a
 * SearchRequestConfig, with ConfigOptions supplying defaults. Ring and rectangle searches share
 * buildGeoFrames for POI frames and buildGeoFrame for stop frames, both built on
 * createGeoPosRequest, and the flag value decides which of them run. The application context and
 * resource package are kept so that named map filters can be resolved from string resources.
 */
package de.talnolor.hci.handler;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.data.result.HciUtils;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.handler.connection.LocationConverter;
import de.talnolor.hci.model.HCIClient;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIGeoRect;
import de.talnolor.hci.model.HCIGeoRing;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocMatchDataSource;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationField;
import de.talnolor.hci.model.HCILocationFilter;
import de.talnolor.hci.model.HCILocationFilterMode;
import de.talnolor.hci.model.HCILocationFilterType;
import de.talnolor.hci.model.HCILocationInput;
import de.talnolor.hci.model.HCILocationNGrammFilter;
import de.talnolor.hci.model.HCILocationNGrammFilterMode;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_LocDetails;
import de.talnolor.hci.model.HCIServiceRequest_LocGeoPos;
import de.talnolor.hci.model.HCIServiceRequest_LocGraph;
import de.talnolor.hci.model.HCIServiceRequest_LocMatch;
import de.talnolor.hci.model.HCIServiceRequest_LocSearch;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Provides requests and responses to talk about locations
 */
public class LocationHandler extends BaseRequestHandler {

    /**
     * Created once in the constructor; createAuth returns this same instance on every call.
     */
    private HciResultConverter responseParser;
    private String resourcePackage;
    /**
     * Holds the application context rather than the passed context; it is only used to look up
     * filter string resources in buildGeoFrames.
     */
    private Context appContext;

    public LocationHandler(String user, String password, DisplayInfo displayInfo, OptionFlags keyFlags, ListItem format,
                           Context context, String resourcePackage) {
        // The last argument is null, so this handler has no tariff request provider.
        super(user, password, displayInfo, keyFlags, format, null);
        responseParser = new HciResultConverter();
        appContext=context.getApplicationContext();
        this.resourcePackage = resourcePackage;
    }

    /**
     * Returns an HCIResultConverter post processing unit to
     * process results from this request
     *
     * @return an HCIResultConverter to convert results from this request
     */
    public HciResultConverter createAuth() {
        // Returns the shared converter, not a new one, so callers all use the same instance.
        return responseParser;
    }

    /**
     * Queries detailed information on a set of locations
     *
     * @param locs list of unique location keys and appropriate locations
     * @return hci request to query details of locations
     */
    public HCIRequest requestLocationDetails(Map<String, Place> locs) {
        // Builds one LOC_DETAILS frame holding every location that could be converted.
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.LOC_DETAILS);
        HCIServiceRequest_LocDetails ld = new HCIServiceRequest_LocDetails();
        List<HCILocation> locList = new LinkedList<>();

        // Each map key is passed with its Place to createEteLocation; a null result drops that
        // entry without an error, so a map of three places where one fails to convert yields two
        // locations.
        for (Map.Entry<String, Place> e : locs.entrySet()) {
            HCILocation hciloc = LocationConverter.createEteLocation(e.getKey(), e.getValue());
            if (hciloc != null) {
                locList.add(hciloc);
            }
        }

        ld.setLocL(locList);

        // At least one location is needed.
        if (locList.size() == 0) {
            // Thrown both for an empty map and for a map whose entries all converted to null; the
            // list is already set on the body, but no request is returned.
            throw new IllegalArgumentException("no locations given");
        }

        // Only products and icons are asked for; attributes, info texts and HIM data are turned
        // off.
        ld.setGetAttributes(false);
        ld.setGetInfotexts(false);
        ld.setGetHIM(false);
        ld.setGetProducts(true);

        ld.setGetIcons(true);

        sf.setReq(ld);
        svcFrames.add(sf);

        return createRequest(svcFrames);
    }

    /**
     * Single-place variant: the Place is converted with createLocation and added without a null
     * check, and only the tariff flag is set on the body.
     */
    public HCIRequest requestLocationDetail(Place loc) {

        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.LOC_DETAILS);
        HCIServiceRequest_LocDetails ld = new HCIServiceRequest_LocDetails();
        List<HCILocation> locList = new LinkedList<>();

        locList.add(LocationConverter.createLocation(loc));

        ld.setLocL(locList);
        // Tariff data is requested unless the config value is exactly "OFF"; a missing option
        // (null) or any other value such as "ON" turns it on.
        ld.setGetTariff(!"OFF".equals(ConfigOptions.getInstance().getStringOrNull("LOCATIONINFO_TARIFF_LIST_MODE")));

        sf.setReq(ld);
        svcFrames.add(sf);

        return createRequest(svcFrames);
    }

    /**
     * Builds a request matching the given location input
     *
     * @param cmpInfo circumstances under which this request has been done
     */
    public HCIRequest requestLocationMatch(SearchRequestConfig cmpInfo, boolean pArr) {

        // Validate given data
        if (cmpInfo == null || cmpInfo.getLocation() == null) {
            // Checked before anything is built, because every later step reads
            // cmpInfo.getLocation().
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.LOC_MATCH);
        HCIServiceRequest_LocMatch lm = new HCIServiceRequest_LocMatch();

        HCILocationInput inp = new HCILocationInput();
        // The field defaults to S; only VIA maps to V and DESTINATION to D, and any other location
        // type keeps S.
        HCILocationField field = HCILocationField.S;
        switch (cmpInfo.getLocationType()) {
            case VIA:
                field = HCILocationField.V;
                break;
            case DESTINATION:
                field = HCILocationField.D;
                break;
        }
        inp.setField(field);
        inp.setLoc(LocationConverter.createLocation(cmpInfo.getLocation()));
        int maxWalk = cmpInfo.getMaxWalkDistance();
        // The result limit comes from getMaxWalkDistance when it is positive, else from the config
        // option with a default of 25; for example 0 gives 25 and 10 gives 10.
        inp.setMaxLoc(maxWalk > 0 ? maxWalk : ConfigOptions.getInstance()
                .getIntOption("LOCATION_SEARCH_MAX_RESULT_COUNT", 25));

        // Filters are added to the list held by the input object itself, so each add below changes
        // the input directly.
        List<HCILocationFilter> filter = inp.getLocFltrL();

        // filter by selected station
        if (cmpInfo.getLocation().getFullName() == null && cmpInfo.getLocation().getStartIndex() != -1 && cmpInfo.getLocation().getEndIndex() != -1) {
            HCILocationFilter fNgr = new HCILocationFilter();
            fNgr.setType(HCILocationFilterType.NGR);

            HCILocationNGrammFilter fNGrValues = new HCILocationNGrammFilter();
            fNGrValues.setType(HCILocationNGrammFilterMode.SLCT_STNR);
            fNGrValues.setStartIds(String.valueOf(cmpInfo.getLocation().getStartIndex()));
            fNGrValues.setEndIds(String.valueOf(cmpInfo.getLocation().getEndIndex()));

            fNgr.setNgramm(fNGrValues);
            filter.add(fNgr);
        }

        // A region adds an INC filter whose value is the region; its type is parsed from the zone
        // with fromValue when a zone is set, otherwise ATTRL is used.
        if (cmpInfo.getLocation().getRegion() != null) {
            HCILocationFilter f = new HCILocationFilter();
            f.setType(cmpInfo.getLocation().getZone() != null ? HCILocationFilterType.fromValue(cmpInfo.getLocation().getZone()) : HCILocationFilterType.ATTRL);
            f.setMode(HCILocationFilterMode.INC);
            f.setValue(cmpInfo.getLocation().getRegion());
            filter.add(f);
        }

        // filter by products
        if (cmpInfo.getChanges() != 0) {
            HCILocationFilter f = new HCILocationFilter();
            f.setType(HCILocationFilterType.PROD);
            f.setMode(HCILocationFilterMode.INC);
            f.setValue(cmpInfo.getChanges() + "");
            filter.add(f);
        }

        lm.setInput(inp);

        // Only runs when a full name is set, which is exactly when the n-gram filter above was
        // skipped; the name goes into cntry and the data source becomes PSF.
        if (cmpInfo.getLocation().getFullName() != null) {
            lm.setCntry(cmpInfo.getLocation().getFullName());
            lm.setDts(HCILocMatchDataSource.PSF);
        }

        sf.setReq(lm);

        svcFrames.add(sf);

        // The client position is set on the finished request, so this step must follow
        // createRequest, which supplies the client object.
        HCIRequest request = createRequest(svcFrames);
        // The position is only sent when the config option is on (default true) and a via
        // coordinate exists; X is the longitude and Y the latitude, both in E6 units.
        if (ConfigOptions.getInstance().getBooleanOption("LOCATION_SEARCH_WITH_POSITION", true)) {
            if (cmpInfo.getViaCoord() != null) {
                HCIClient cl = request.getClient();
                HCICoord coord = new HCICoord();
                coord.setX(cmpInfo.getViaCoord().getLongitudeE6());
                coord.setY(cmpInfo.getViaCoord().getLatitudeE6());
                cl.setPos(coord);
            }
        }
        return request;
    }

    /**
     * Searches stops and maybe poi's within a ring around the given location
     *
     * @param cmpInfo circumstances under which this request has been done
     */
    public HCIRequest requestNearbyLocations(SearchRequestConfig cmpInfo) {
        // Validate given data
        if (cmpInfo.getLocation() == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIGeoRing ring = new HCIGeoRing();
        // Starts at -1 and is replaced by getMaxAlternatives only when that value is non-zero.
        ring.setMaxDist(-1);
        HCICoord coord = new HCICoord();
        coord.setX(cmpInfo.getLocation().getCoordX());
        coord.setY(cmpInfo.getLocation().getCoordY());
        ring.setCCrd(coord);

        int maxDist = cmpInfo.getMaxAlternatives();

        if (maxDist != 0) {
            ring.setMaxDist(maxDist);
        }

        // we combine stops and POIs
        if (cmpInfo.getFlags() == 4 || cmpInfo.getFlags() - 4 == 2) {
            // Passes a null rectangle so buildGeoFrames uses the ring.
            svcFrames.addAll(buildGeoFrames(ring, null, cmpInfo));
        }

        if (cmpInfo.getFlags() == 2 || cmpInfo.getFlags() - 4 == 2) {
            svcFrames.add(buildGeoFrame(ring, null, cmpInfo));
        }

        return createRequest(svcFrames);
    }

    /**
     * Queries the location graph of a station
     *
     * @param loc the station to start the graph request from
     * @return hci request to query the location graph
     */
    public HCIRequest requestLocationGraph(Place loc) {
        // Validate given data
        if (loc == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        // One LOC_GRAPH frame for a single station, asking for equivalent locations and the pass
        // list.
        sf.setMeth(HCIServiceMethod.LOC_GRAPH);
        HCIServiceRequest_LocGraph lr = new HCIServiceRequest_LocGraph();

        List<HCILocation> locList = new LinkedList<>();
        locList.add(LocationConverter.createLocation(loc));
        lr.setLocL(locList);
        lr.setFindAequivalent(true);
        lr.setGetPasslist(true);

        List<HCIJourneyFilter> filter = new LinkedList<>();
        HCIJourneyFilter jfilter = new HCIJourneyFilter();
        jfilter.setType(HCIJourneyFilterType.PROD);
        jfilter.setMode(HCIJourneyFilterMode.BIT);
        // The bit string is sent as is in a BIT-mode PROD journey filter.
        jfilter.setValue("000011111111");
        filter.add(jfilter);

        lr.setJnyFltrL(filter);

        sf.setReq(lr);
        svcFrames.add(sf);

        return createRequest(svcFrames);
    }

    /**
     * Request geo positions of vehicles, stops and poi's
     *
     * @param day time to search for available trips
     * @return hci request to query geo positions
     */
    public HCIRequest requestGeoPositions(TalnolorDateTime day) {
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.LOC_GEO_POS);

        HCIServiceRequest_LocGeoPos pos = new HCIServiceRequest_LocGeoPos();

        // The rectangle spans the full longitude range -180 to 180 and latitude range -90 to 90,
        // in the same millionths of a degree as the E6 coordinates used elsewhere.
        HCIGeoRect rect = new HCIGeoRect();
        HCICoord coordLL = new HCICoord();
        coordLL.setX(-180000000);
        coordLL.setY(-90000000);
        rect.setLlCrd(coordLL);

        HCICoord coordUR = new HCICoord();
        coordUR.setX(180000000);
        coordUR.setY(90000000);
        rect.setUrCrd(coordUR);

        pos.setRect(rect);
        // The date comes from the given day, while the time is always formatted from
        // TalnolorDateTime(0), so only the day changes between calls.
        pos.setDate(HciUtils.formatDate(day));
        pos.setTime(HciUtils.formatTime(new TalnolorDateTime(0)));
        // The period 1440 is sent with that start time, and events and POIs are both requested.
        pos.setPeriod(1440);
        pos.setGetEvents(true);
        pos.setGetPOIs(true);

        sf.setReq(pos);
        svcFrames.add(sf);

        return createRequest(svcFrames);
    }

    /**
     * Searches stops and maybe poi's with a rectangular search area
     *
     * @param cmpInfo circumstances under which this request has been done
     */
    public HCIRequest requestLocationsInRect(SearchRequestConfig cmpInfo) {

        // Both getFromCoord and getToCoord are read without a null check; the from point becomes
        // the lower-left corner and the to point the upper-right corner.
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();
        HCIGeoRect rect = new HCIGeoRect();
        HCICoord coordLL = new HCICoord();
        coordLL.setX(cmpInfo.getFromCoord().getLongitudeE6());
        coordLL.setY(cmpInfo.getFromCoord().getLatitudeE6());
        rect.setLlCrd(coordLL);

        HCICoord coordUR = new HCICoord();
        coordUR.setX(cmpInfo.getToCoord().getLongitudeE6());
        coordUR.setY(cmpInfo.getToCoord().getLatitudeE6());
        rect.setUrCrd(coordUR);

        // The same flag rule as in requestNearbyLocations applies: 4 gives POIs, 2 gives stops, 6
        // gives both.
        if (cmpInfo.getFlags() == 4 || cmpInfo.getFlags() - 4 == 2) {
            svcFrames.addAll(buildGeoFrames(null, rect, cmpInfo));
        }

        if (cmpInfo.getFlags() == 2 || cmpInfo.getFlags() - 4 == 2) {
            svcFrames.add(buildGeoFrame(null, rect, cmpInfo));
        }

        // Unlike the ring search, this result also carries graph, subgraph and view indices, taken
        // from getMinChange, getMaxChange and getMaxWalk in that order.
        return requestWithIndices(svcFrames, cmpInfo.getMinChange(), cmpInfo.getMaxChange(), cmpInfo.getMaxWalk());
    }

    /**
     * Searches stops and maybe poi's
     *
     * @param cmpInfo   circumstances under which this request has been done
     * @param allowPOIs true -> poi's allowed, a request that search only poi's is done
     * @param allowStops true -> stops allowed, a request that search only stops is done
     */
    public HCIRequest requestLocationSearch(SearchRequestConfig cmpInfo, boolean allowPOIs, boolean allowStops) {
        List<HCIServiceRequestFrame> svcFrames = new LinkedList<>();

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.LOC_SEARCH);
        HCIServiceRequest_LocSearch lr = new HCIServiceRequest_LocSearch();
        // The result limit is only set for a positive getMaxWalkDistance; otherwise the body keeps
        // its own default.
        if (cmpInfo.getMaxWalkDistance() > 0) {
            lr.setMaxLoc(cmpInfo.getMaxWalkDistance());
        }
        // The two flags are passed through unchanged, so passing true for both asks for POIs and
        // stops in one frame.
        lr.setGetPOIs(allowPOIs);
        lr.setGetStops(allowStops);
        sf.setReq(lr);
        svcFrames.add(sf);

        return createRequest(svcFrames);
    }

    /**
     * Builds requests to query poi's by a certain area
     *
     * @param ring    ring search area, or null if a rectangle is given
     * @param rect    rectangular search area, or null if a ring is given
     * @param cmpInfo circumstances under which this request has been done
     */
    private List<HCIServiceRequestFrame> buildGeoFrames(HCIGeoRing ring, HCIGeoRect rect, SearchRequestConfig cmpInfo) {
        // Exactly one of ring and rect must be given; passing both or neither throws.
        if ((ring == null && rect == null) || (ring != null && rect != null)) {
            throw new IllegalArgumentException("illegal combination of geo-references");
        }

        List<HCIServiceRequestFrame> frmL = new ArrayList<>();

        List<HCILocationFilter> stations = new ArrayList<>();
        List<HCILocationFilter> others = new ArrayList<>();

        // Each name from getViaStops is looked up as a string resource named
        // "haf_map_server_filter_" plus the name in resourcePackage.
        if (cmpInfo.getViaStops().size() > 0) {
            Resources res = appContext.getResources();
            for (String filterName : cmpInfo.getViaStops()) {
                int filterRes = res.getIdentifier("haf_map_server_filter_" + filterName, "string", resourcePackage);
                // getIdentifier returns 0 when no such resource exists; the name is then used
                // directly as the value of an INC ATTRP filter.
                if (filterRes == 0) {
                    // no predefined filter, use the name as attribute filter
                    HCILocationFilter filter = new HCILocationFilter();
                    filter.setType(HCILocationFilterType.ATTRP);
                    filter.setMode(HCILocationFilterMode.INC);
                    filter.setValue(filterName);
                    others.add(filter);
                    continue;
                }
                try {
                    String filterString = res.getString(filterRes);
                    Gson gson = new GsonBuilder().create();
                    // The resource text is parsed with the bundled Gson into a filter; META
                    // filters are collected separately because each one gets a frame of its own.
                    HCILocationFilter filter = gson.fromJson(filterString, HCILocationFilter.class);
                    if (filter.getType() == HCILocationFilterType.META) {
                        stations.add(filter);
                    } else {
                        others.add(filter);
                    }
                } catch (Exception e) {
                    // invalid filter definitions are skipped
                }
            }
        }

        // One POI frame per META filter, each with only that META filter added to the shared base
        // filters.
        for (HCILocationFilter s : stations) {
            HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
            HCIRequestConfig cfg = createConfig();
            sf.setCfg(cfg);
            sf.setMeth(HCIServiceMethod.LOC_GEO_POS);

            HCIServiceRequest_LocGeoPos pos = createPoiRequest(ring, rect, cmpInfo);

            // adding meta filter, one frame each
            pos.getLocFltrL().add(s);

            sf.setReq(pos);
            frmL.add(sf);
        }

        // This parses as no META filters, or both META and other filters; for example two META
        // filters alone give two frames, one META plus one ATTRP give two, and no names at all
        // give one frame with no extra filters.
        if (stations.size() == 0 || stations.size() > 0 && others.size() > 0) {
            HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
            HCIRequestConfig cfg = createConfig();
            sf.setCfg(cfg);
            sf.setMeth(HCIServiceMethod.LOC_GEO_POS);

            HCIServiceRequest_LocGeoPos pos = createPoiRequest(ring, rect, cmpInfo);

            if (others.size() > 0) {
                // adding generic filter
                pos.getLocFltrL().addAll(others);
            }

            sf.setReq(pos);
            frmL.add(sf);
        }

        return frmL;
    }

    /**
     * Builds an request to query a station by a certain area. This function just looking for stations not POI's!
     *
     * @param ring    ring search area, or null if a rectangle is given
     * @param rect    rectangular search area, or null if a ring is given
     * @param cmpInfo circumstances under which this request has been done
     */
    private HCIServiceRequestFrame buildGeoFrame(HCIGeoRing ring, HCIGeoRect rect, SearchRequestConfig cmpInfo) {
        // Same ring-or-rect rule as buildGeoFrames.
        if ((ring == null && rect == null) || (ring != null && rect != null)) {
            throw new IllegalArgumentException("illegal combination of geo-references");
        }

        HCIServiceRequestFrame sf = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        sf.setCfg(cfg);
        sf.setMeth(HCIServiceMethod.LOC_GEO_POS);

        // Always a single stop-only frame; the filters below are added after the base built by
        // createGeoPosRequest.
        HCIServiceRequest_LocGeoPos pos = createGeoPosRequest(ring, rect, cmpInfo);

        // A non-zero getChanges value becomes an INC PROD filter with its decimal string, as in
        // requestLocationMatch.
        if (cmpInfo.getChanges() != 0) {
            HCILocationFilter filter = new HCILocationFilter();
            filter.setType(HCILocationFilterType.PROD);
            filter.setMode(HCILocationFilterMode.INC);
            filter.setValue(cmpInfo.getChanges() + "");
            pos.getLocFltrL().add(filter);
        }

        // Each line filter entry becomes its own INC ATTRL filter; a null list adds nothing.
        if (cmpInfo.getLineFilter() != null) {
            for (String lf : cmpInfo.getLineFilter()) {
                HCILocationFilter lfLine = new HCILocationFilter();
                lfLine.setType(HCILocationFilterType.ATTRL);
                lfLine.setMode(HCILocationFilterMode.INC);
                lfLine.setValue(lf);
                pos.getLocFltrL().add(lfLine);
            }
        }

        // Each product becomes a META filter holding only a value; no mode is set on it.
        if (cmpInfo.getProducts() != null) {
            for (String p : cmpInfo.getProducts()) {
                HCILocationFilter lfProducts = new HCILocationFilter();
                lfProducts.setType(HCILocationFilterType.META);
                lfProducts.setValue(p);
                pos.getLocFltrL().add(lfProducts);
            }
        }

        if (cmpInfo.getMaxWalkDistance() > 0) {
            pos.setMaxLoc(cmpInfo.getMaxWalkDistance());
        }

        pos.setGetStops(true);
        pos.setGetPOIs(false);

        sf.setReq(pos);

        return sf;
    }

    private HCIServiceRequest_LocGeoPos createGeoPosRequest(HCIGeoRing ring, HCIGeoRect rect, SearchRequestConfig cmpInfo) {
        HCIServiceRequest_LocGeoPos pos = new HCIServiceRequest_LocGeoPos();

        // The ring takes precedence; the rect is used only when the ring is null.
        if (ring != null) {
            pos.setRing(ring);
        } else if (rect != null) {
            pos.setRect(rect);
        }

        // Date and time are both taken from getTime and are only sent when it is set.
        if (cmpInfo.getTime() != null) {
            pos.setDate(HciUtils.formatDate(cmpInfo.getTime()));
            pos.setTime(HciUtils.formatTime(cmpInfo.getTime()));
        }

        // The zoom is taken from getTimeOffset when it is zero or more, so 0 is sent while -1
        // leaves the zoom unset.
        if (cmpInfo.getTimeOffset() >= 0) {
            pos.setZoom(cmpInfo.getTimeOffset());
        }

        return pos;
    }

    private HCIServiceRequest_LocGeoPos createPoiRequest(HCIGeoRing ring, HCIGeoRect rect, SearchRequestConfig cmpInfo) {
        // Starts from the same ring or rect, time and zoom as the stop frame, then switches to
        // POIs only.
        HCIServiceRequest_LocGeoPos pos = createGeoPosRequest(ring, rect, cmpInfo);
        pos.setGetStops(false);
        pos.setGetPOIs(true);

        if (cmpInfo.getMaxWalkDistance() > 0) {
            pos.setMaxLoc(cmpInfo.getMaxWalkDistance());
        }

        // Each entry of getLineExclusions is added as an ATTRL filter in INC mode.
        if (cmpInfo.getLineExclusions() != null) {
            for (String le : cmpInfo.getLineExclusions()) {
                HCILocationFilter lfLine = new HCILocationFilter();
                lfLine.setType(HCILocationFilterType.ATTRL);
                lfLine.setMode(HCILocationFilterMode.INC);
                lfLine.setValue(le);
                pos.getLocFltrL().add(lfLine);
            }
        }

        return pos;
    }


    /**
     * @param svcFrames service request frames of the request
     * @param min       graph index
     * @param max       sub graph index
     * @param walk      view index
     */
    private HCIRequest requestWithIndices(List<HCIServiceRequestFrame> svcFrames, int min, int max, int walk) {
        // Builds the request first, then sets the three indices on it in the order graph,
        // subgraph, view.
        HCIRequest request = createRequest(svcFrames);
        request.setGraphIdx(min);
        request.setSubGraphIdx(max);
        request.setViewIdx(walk);
        return request;
    }

}
