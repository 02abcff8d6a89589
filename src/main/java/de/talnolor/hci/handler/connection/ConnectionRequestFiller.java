/*
 * Fills an HCI connection request from a ConnectionRequest: start, target and via locations,
 * option fields, and journey and GIS filters. fillConnectionRequest is the lean path; it sets
 * locations and journey filters only, and reuses a stored pushed filter list when the request has
 * one. fillRequestWithGisFilters also sets options and builds both filter lists from the product
 * field, the line filter and the option handlers. The static addJourneyFilters lets
 * ConnectionFilterMatcher produce the same journey filters without an instance. The three instance
 * fields are fixed at construction and are only read afterwards.
 */
package de.talnolor.hci.handler.connection;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.CompositeId;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.gson.Gson;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIAntiViaLocation;
import de.talnolor.hci.model.HCIGisFilter;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIPTSearchMode;
import de.talnolor.hci.model.HCIServiceRequest_ConnectionData;
import de.talnolor.hci.model.HCITariffRequest;
import de.talnolor.hci.model.HCIViaLocation;
import de.talnolor.utils.OptionFlags;
import de.talnolor.utils.StringTools;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the option flags, the handler map keyed by option name, and the tariff request, which is
 * attached only when expanded mode is on.
 */
final class ConnectionRequestFiller {

    private final OptionFlags context;
    private final Map<String, HciOptionHandler> optionHandlers;
    private final HCITariffRequest tariffRequest;

    ConnectionRequestFiller(OptionFlags context, Map<String, HciOptionHandler> optionHandlers, HCITariffRequest tariffRequest) {
        this.context = context;
        this.optionHandlers = optionHandlers;
        this.tariffRequest = tariffRequest;
    }


    /**
     * Neither options nor GIS filters are filled here. New filters are appended to the list
     * already held by connDataReq, so filters added before this call stay at the front.
     */
    void fillConnectionRequest(HCIServiceRequest_ConnectionData connDataReq, ConnectionRequest conreq) {
        fillLocations(connDataReq, conreq);

        List<HCIJourneyFilter> jnyFltrL = connDataReq.getJnyFltrL();

        // A non-null pushed list takes priority. Its CompositeIds are turned back into filters and
        // nothing is regenerated, so the request repeats the filters that were stored for it.
        if (conreq.getPushJourneyFilters() != null) {
            addFilterList(jnyFltrL, conreq);
        } else {
            addJourneyFilters(jnyFltrL, conreq, optionHandlers);
        }

        connDataReq.setJnyFltrL(jnyFltrL);
    }

    /**
     * Locations and options are filled first. Product and line filters then go ahead of the
     * option-handler filters, because both are appended to the lists taken from connDataReq.
     */
    void fillRequestWithGisFilters(HCIServiceRequest_ConnectionData connDataReq, ConnectionRequest conreq) {
        fillLocations(connDataReq, conreq);
        fillOptions(connDataReq, conreq);

        List<HCIJourneyFilter> jnyFltrL = connDataReq.getJnyFltrL();
        List<HCIGisFilter> gisFltrL = connDataReq.getGisFltrL();

        addProductAndLineFilters(jnyFltrL, conreq);
        addOptionFilters(jnyFltrL, gisFltrL, conreq, optionHandlers);

        connDataReq.setJnyFltrL(jnyFltrL);
        connDataReq.setGisFltrL(gisFltrL);
    }

    /**
     * A null GIS list is passed so that addOptionFilters collects journey filters only.
     */
    static void addJourneyFilters(List<HCIJourneyFilter> jnyFltrL, ConnectionRequest conreq, Map<String, HciOptionHandler> optionHandlers) {
        addProductAndLineFilters(jnyFltrL, conreq);
        addOptionFilters(jnyFltrL, null, conreq, optionHandlers);
    }

    /**
     * Only conreq is checked for null; a null connDataReq fails at its first setter.
     */
    private void fillLocations(HCIServiceRequest_ConnectionData connDataReq, ConnectionRequest conreq) {
        if (conreq == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        // start location
        List<HCILocation> depLocL = new LinkedList<>();
        depLocL.add(LocationConverter.createLocation(conreq.getStartLocation()));
        connDataReq.setDepLocL(depLocL);

        // target location
        List<HCILocation> arrLocL = new LinkedList<>();
        arrLocL.add(LocationConverter.createLocation(conreq.getTarget()));
        connDataReq.setArrLocL(arrLocL);

        // via locations
        List<HCIViaLocation> viaLocL = new LinkedList<>();
        // Via slots from 0 up to getMaxVias() - 1 are read. Empty slots are skipped, so the
        // list stays dense even when, say, only slot 1 is set.
        for (int i = 0; i < ConfigOptions.getInstance().getMaxVias(); i++) {
            Place via = conreq.getViaLocation(i);
            if (via != null) {
                HCIViaLocation viaLoc = new HCIViaLocation();
                viaLoc.setLoc(LocationConverter.createLocation(via));
                viaLocL.add(viaLoc);
                viaLoc.setMin(conreq.getViaDuration(i));
            }
        }
        // The via list is set only when at least one slot was filled; otherwise the request field
        // is left untouched.
        if (viaLocL.size() > 0) {
            connDataReq.setViaLocL(viaLocL);
        }

        // An explicit forward flag on conreq wins over the context's visible flag. Below, the
        // backward flag wins over the selected flag in the same way.
        if (conreq.getForward() != null) {
            connDataReq.setGetPasslist(conreq.getForward());
        } else {
            connDataReq.setGetPasslist(context.getVisible());
        }
        if (conreq.getBackward() != null) {
            connDataReq.setGetPolyline(conreq.getBackward());
        } else {
            connDataReq.setGetPolyline(context.getSelected());
        }

        // The expanded flag also decides in fillOptions whether the tariff request is attached.
        connDataReq.setGetTariff(context.getExpanded());
        connDataReq.setGetEco(context.getEnabled());
    }


    /**
     * This reads each CompositeId back through its accessors: first is the type, second the mode,
     * third the value, fourth the meta, and the code is the location index.
     */
    private static void addFilterList(List<HCIJourneyFilter> jnyFltrL,
                                      ConnectionRequest conreq) {
        for (CompositeId id : conreq.getPushJourneyFilters()) {
            try {
                HCIJourneyFilter filter = new HCIJourneyFilter();
                filter.setType(HCIJourneyFilterType.fromValue(id.getFirst()));
                filter.setMode(HCIJourneyFilterMode.fromValue(id.getSecond()));
                filter.setValue(id.getThird());
                filter.setMeta(id.getFourth());
                // A code of -1 means no location index, so locIdx stays unset.
                if (id.getCode() != -1) {
                    filter.setLocIdx(id.getCode());

                }
                // The filter is added only after every field was set. An exception during one id
                // drops just that filter, and the loop goes on with the next id.
                jnyFltrL.add(filter);
            } catch (Exception e) {
                // invalid filters are skipped
            }
        }
    }

    private static void addProductAndLineFilters(List<HCIJourneyFilter> jnyFltrL, ConnectionRequest conreq) {
        // Null and empty product fields both add nothing. Any other string becomes a PROD filter
        // in BIT mode, with the string as its value.
        if (conreq.getProductsField() != null && conreq.getProductsField().length() > 0) {
            addFilter(jnyFltrL, HCIJourneyFilterType.PROD, HCIJourneyFilterMode.BIT, conreq.getProductsField());
        }

        if (ConfigOptions.getInstance().getBooleanOption("CONN_OPTIONS_ENABLE_LINE_FILTER", false)) {
            if (conreq.getJourneyFilterLines() != null) {
                // The lines are joined comma-separated into the filter value. The include flag
                // chooses INC or EXC.
                addFilter(jnyFltrL, HCIJourneyFilterType.LINE, conreq.getJourneyFilterLinesInclude() ? HCIJourneyFilterMode.INC : HCIJourneyFilterMode.EXC, StringTools.join(conreq.getJourneyFilterLines(), ","));
            }
        }
    }


    /**
     * The loop walks the keys of conreq's option map. A handler contributes only when it exists
     * for the name, when the value is neither null nor empty, and when the value equals the
     * trigger value, if one is set. For example, a trigger of "true" with a value of "false" skips
     * the handler.
     */
    private static void addOptionFilters(List<HCIJourneyFilter> jnyFltrL, List<HCIGisFilter> gisFltrL, ConnectionRequest conreq, Map<String, HciOptionHandler> optionHandlers) {
        for (String optionName : conreq.createOptionMap().keySet()) {
            HciOptionHandler handler = optionHandlers.get(optionName);
            if (handler == null) {
                continue;
            }
            Object optionValue;
            // The handler's omit-default flag chooses between findOption and getOption for reading
            // the value.
            if (handler.isOmitDefault()) {
                optionValue = conreq.findOption(optionName);
            } else {
                optionValue = conreq.getOption(optionName);
            }

            if (optionValue == null || "".equals(optionValue)) {
                continue;
            }

            if (handler.getTriggerValue() != null && !handler.getTriggerValue().equals(optionValue)) {
                continue;
            }

            HciOptionHandler resolvedHandler = resolveHandler(handler, optionValue);


            if (jnyFltrL != null) {
                jnyFltrL.addAll(resolvedHandler.getJnyFltrL());
            }

            if (gisFltrL != null) {
                gisFltrL.addAll(resolvedHandler.getGisFltrL());
            }
        }
    }

    /**
     * The configured handler is returned unchanged when it has no replace value or no filters.
     * Otherwise a copy is made with the option value substituted.
     */
    private static HciOptionHandler resolveHandler(HciOptionHandler handler, Object optionValue) {
        if (handler.getReplaceByValue() == null) {
            return handler;
        }

        if (handler.getGisFltrL().isEmpty() && handler.getJnyFltrL().isEmpty()) {
            // no filters to put the option value into
            return handler;
        }

        // substitute the placeholder value in the serialized handler with the actual option value
        Gson gson = new Gson();
        // Every occurrence of the replace value's string in the JSON becomes the option value's
        // string. For example, a placeholder "X" and a value 5 turn each "X" into "5". The handler
        // is then rebuilt from the edited JSON, so the shared handler in the map is never
        // modified.
        String resolvedHandlerJson = gson.toJson(handler).replace(handler.getReplaceByValue().toString(), optionValue.toString());
        return gson.fromJson(resolvedHandlerJson, HciOptionHandler.class);
    }

    private void fillOptions(HCIServiceRequest_ConnectionData connDataReq, ConnectionRequest conreq) {
        connDataReq.setOutFrwd(conreq.getForward());
        // The return direction is also taken from getForward().
        connDataReq.setRetFrwd(conreq.getForward());

        connDataReq.setEconomic(conreq.getBooleanOption("lowCost"));
        connDataReq.setIndoor(conreq.getBooleanOption("indoor"));

        List<HCIAntiViaLocation> antiViaLocL = new LinkedList<>();
        // Anti-via slots are read up to the configured maximum and empty slots are skipped, just
        // as vias are.
        for (int i = 0; i < ConfigOptions.getInstance().getMaxAntiVias(); i++) {
            Place antiVia = conreq.getAntiViaLocation(i);
            if (antiVia != null) {
                HCIAntiViaLocation antiViaLoc = new HCIAntiViaLocation();
                antiViaLoc.setLoc(LocationConverter.createLocation(antiVia));
                antiViaLocL.add(antiViaLoc);
            }
        }

        if (antiViaLocL.size() > 0) {
            connDataReq.setAntiViaLocL(antiViaLocL);
        }

        // Each change-time option is cast to Integer and set only when it is present.
        if (conreq.findOption("minChangeTime") != null) {
            connDataReq.setMinChgTime((Integer) conreq.findOption("minChangeTime"));
        }

        if (conreq.findOption("changeSpeed") != null) {
            connDataReq.setExtChgTime((Integer) conreq.findOption("changeSpeed"));
        }

        if (conreq.findOption("additionalChangeTime") != null) {
            connDataReq.setSupplChgTime((Integer) conreq.findOption("additionalChangeTime"));
        }

        Integer maxChg;
        // directConnection overrides maxChangeCount. For example, maxChangeCount 3 together with
        // directConnection gives maxChg 0.
        if (conreq.getBooleanOption("directConnection")) {
            maxChg = 0;
        } else {
            maxChg = (Integer) conreq.findOption("maxChangeCount");
        }

        if (maxChg != null) {
            connDataReq.setMaxChg(maxChg);
        }


        if (context.getExpanded()) {
            connDataReq.setTrfReq(tariffRequest);
        }


        if (conreq.getBooleanOption("unsharpSearch")) {
            connDataReq.setUshrp(true);
        }

        // Only FIRST and LAST set a search mode; every other anchor value leaves pt unset.
        if (conreq.getAnchor() != null) {
            switch (conreq.getAnchor()) {
                case FIRST:
                    connDataReq.setPt(HCIPTSearchMode.FRST);
                    break;

                case LAST:
                    connDataReq.setPt(HCIPTSearchMode.LAST);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Meta and location index are left unset on filters built here.
     */
    private static void addFilter(List<HCIJourneyFilter> jnyFltrL, HCIJourneyFilterType type, HCIJourneyFilterMode mode, String value) {

        HCIJourneyFilter filter = new HCIJourneyFilter();
        filter.setType(type);
        filter.setMode(mode);
        filter.setValue(value);
        jnyFltrL.add(filter);
    }

}
