/*
 * Builds journeyMatch and journeyGeoPos requests from a TrainSearchRequest. Each method fills one
 * service frame with a fresh createConfig and adds filters and limits taken from the search
 * request. It then wraps the frame with createRequest, so the base authentication, client,
 * extension and id come along. The geo position request comes in two forms: a ring around the
 * start location, and a rectangle from the viewport with journey filters, paging and a train
 * position mode. The tariff provider goes to the base class, but none of these methods attach a
 * tariff request.
 */
package de.talnolor.hci.handler;

import android.text.TextUtils;

import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.tariff.TariffRequestProvider;
import de.talnolor.hci.convert.JourneyGeoPosConverter;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIGeoRect;
import de.talnolor.hci.model.HCIGeoRing;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIJourneyTrainPosMode;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_JourneyGeoPos;
import de.talnolor.hci.model.HCIServiceRequest_JourneyMatch;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.LinkedList;
import java.util.List;

/**
 * Creates a request of type journeyGeoPos, journeyMatch
 */
public class JourneyRequestHandler extends BaseRequestHandler
{

    private JourneyGeoPosConverter builder = new JourneyGeoPosConverter();

    /**
     * Creates a new journey request handler.
     */
    public JourneyRequestHandler(String ver, String lang, DisplayInfo authType, OptionFlags config, ListItem client,
                                 TariffRequestProvider tariffSystem)
    {
        super(ver, lang, authType, config, client, tariffSystem);
    }

    public JourneyGeoPosConverter createAuth()
    {
        // Returns the same JourneyGeoPosConverter instance, created with the handler, on every
        // call.
        return this.builder;
    }

    /**
     * Constructs a journey match request for a search request.<p>
     *
     * @param sreq search request
     * @return serialized request
     */
    public HCIRequest createJourneyMatchRequest(TrainSearchRequest sreq)
    {
        // Only a missing train number is rejected with IllegalArgumentException; a null sreq fails
        // on this call with a NullPointerException.
        if (sreq.getTrainNumber() == null)
        {
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        svcReq.setCfg(createConfig());
        svcReq.setMeth(HCIServiceMethod.JOURNEY_MATCH);
        HCIServiceRequest_JourneyMatch jnyMatchReq = new HCIServiceRequest_JourneyMatch();
        jnyMatchReq.setInput(sreq.getTrainNumber());
        if (sreq.getTime() != null)
        {
            if (!sreq.isHasDate())
            {
                jnyMatchReq.setTime(HciUtils.formatTime(sreq.getTime()));
            }
            if (!sreq.isHasTime())
            {
                jnyMatchReq.setDate(HciUtils.formatDate(sreq.getTime()));
            }
        }
        if (sreq.getStartLocation() != null && !TextUtils.isEmpty(sreq.getStartLocation().getLabel()))
        {
            // The start location's sub index is sent as a string extId, and only when the location
            // has a non-empty label.
            jnyMatchReq.setExtId("" + sreq.getStartLocation().getSubIndex());
        }

        // A filter value adds an including UIC journey filter, and a non-empty product field then
        // adds a bitmask product filter, so both can be present in that order.
        if (sreq.getFilter() != null)
        {
            HCIJourneyFilter jnyFltr = new HCIJourneyFilter();
            jnyFltr.setMode(HCIJourneyFilterMode.INC);
            jnyFltr.setType(HCIJourneyFilterType.UIC);
            jnyFltr.setValue(sreq.getFilter());
            jnyMatchReq.getJnyFltrL().add(jnyFltr);
        }

        if (sreq.getProductsField() != null && sreq.getProductsField().length() > 0)
        {
            HCIJourneyFilter filter = new HCIJourneyFilter();
            filter.setType(HCIJourneyFilterType.PROD);
            filter.setMode(HCIJourneyFilterMode.BIT);
            filter.setValue(sreq.getProductsField());
            jnyMatchReq.getJnyFltrL().add(filter);
        }

        svcReq.setReq(jnyMatchReq);
        svcReqL.add(svcReq);
        return createRequest(svcReqL);
    }

    /**
     * Constructs a journey geo position request for a search request.<p>
     *
     * @param sreq search request
     * @return serialized request
     */
    public HCIRequest createJourneyGeoPosRequest(TrainSearchRequest sreq)
    {
        Place loc = sreq.getStartLocation();
        if (loc == null)
        {
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();
        HCIGeoRing ring = new HCIGeoRing();
        // The ring distance starts at -1 and is replaced by the max price only when that is
        // positive, so 0 keeps -1 while 5000 becomes 5000.
        ring.setMaxDist(-1);
        HCICoord coord = new HCICoord();
        coord.setX(loc.getCoordX());
        coord.setY(loc.getCoordY());
        ring.setCCrd(coord);

        int mp = sreq.getMaxPrice();
        if (mp > 0)
        {
            ring.setMaxDist(mp);
        }

        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        svcReq.setCfg(createConfig());
        svcReq.setMeth(HCIServiceMethod.JOURNEY_GEO_POS);
        HCIServiceRequest_JourneyGeoPos jnyGeoPosReq = new HCIServiceRequest_JourneyGeoPos();
        // The ring variant always asks for at most 15 journeys; this limit is not taken from the
        // search request.
        jnyGeoPosReq.setMaxJny(15);
        jnyGeoPosReq.setRing(ring);
        svcReq.setReq(jnyGeoPosReq);
        svcReqL.add(svcReq);
        return createRequest(svcReqL);
    }

    /**
     * Constructs a journey geo rect request for a search request.<p>
     *
     * @param sreq search request
     * @return serialized request
     */
    public HCIRequest createJourneyGeoRectRequest(TrainSearchRequest sreq)
    {

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<>();

        HCIGeoRect rect = new HCIGeoRect();
        HCICoord c = new HCICoord();

        // The viewport needs at least four entries; the lower-left corner takes entries 0 and 2
        // and the upper-right corner entries 1 and 3, so {10, 20, 30, 40} gives (10, 30) and (20,
        // 40).
        int[] rectArr = sreq.getViewport(); // min x, max x, min y, max y
        c.setX(rectArr[0]);
        c.setY(rectArr[2]);
        rect.setLlCrd(c);

        c = new HCICoord();
        c.setX(rectArr[1]);
        c.setY(rectArr[3]);
        rect.setUrCrd(c);

        HCIServiceRequestFrame svcReq = new HCIServiceRequestFrame();
        svcReq.setCfg(createConfig());
        svcReq.setMeth(HCIServiceMethod.JOURNEY_GEO_POS);
        HCIServiceRequest_JourneyGeoPos jnyGeoPosReq = new HCIServiceRequest_JourneyGeoPos();

        jnyGeoPosReq.setRect(rect);

        TalnolorDateTime dt = sreq.getTime();
        // Time and date both come from the same value, and neither is sent when no time is set.
        if (dt != null)
        {
            jnyGeoPosReq.setTime(HciUtils.formatTime(dt));
            jnyGeoPosReq.setDate(HciUtils.formatDate(dt));
        }

        int trainMax = sreq.getMaxDuration();

        // A non-positive max duration leaves maxJny unset, unlike the fixed 15 of the ring
        // variant.
        if (trainMax > 0)
        {
            jnyGeoPosReq.setMaxJny(trainMax);
        }

        Connection cn = sreq.getOrigin();
        FullConnection dcn = sreq.getDestination();
        String prod = sreq.getProductsField();
        String vstation = sreq.getViaStation();

        // The filter list is only built when an origin, destination, product field or via station
        // is present; otherwise no filters are set, even when sreq has a filter value.
        if (dcn != null || cn != null || !TextUtils.isEmpty(prod) || !TextUtils.isEmpty(vstation))
        {
            boolean checkProd = false;
            List<HCIJourneyFilter> jnylist = new LinkedList<>();

            HCIJourneyFilter jnyfilter;

            // Origin, destination and via station are exclusive in that order: an origin adds only
            // a journey id filter, a destination without origin adds only a context reconstruction
            // filter, and the via station is used only when both are absent.
            if (cn != null)
            {
                jnyfilter = new HCIJourneyFilter();
                jnyfilter.setType(HCIJourneyFilterType.JID);
                jnyfilter.setMode(HCIJourneyFilterMode.INC);
                // The journey id filter value comes from the origin's journey handle id.
                jnyfilter.setValue(cn.getJourneyHandle().getName());
                jnylist.add(jnyfilter);

            } else if (dcn != null)
            {
                jnyfilter = new HCIJourneyFilter();
                jnyfilter.setType(HCIJourneyFilterType.CTX_RECON);
                jnyfilter.setMode(HCIJourneyFilterMode.INC);
                jnyfilter.setValue(dcn.getSubtitle());
                jnylist.add(jnyfilter);

            } else
            {
                checkProd = true;
                if (!TextUtils.isEmpty(vstation))
                {
                    jnyfilter = new HCIJourneyFilter();
                    jnyfilter.setType(HCIJourneyFilterType.STATIONS);
                    jnyfilter.setMode(HCIJourneyFilterMode.INC);
                    jnyfilter.setValue(vstation);
                    jnylist.add(jnyfilter);
                }

            }

            // checkProd is only set in the last branch, so the product field is ignored whenever
            // an origin or destination is given.
            if (checkProd && !TextUtils.isEmpty(prod))
            {
                jnyfilter = new HCIJourneyFilter();
                jnyfilter.setType(HCIJourneyFilterType.PROD);
                jnyfilter.setMode(HCIJourneyFilterMode.BIT);
                jnyfilter.setValue(prod);
                jnylist.add(jnyfilter);
            }

            // The attribute filter is added after the others whichever branch ran, provided sreq
            // has a non-empty filter.
            if (!TextUtils.isEmpty(sreq.getFilter()))
            {
                jnyfilter = new HCIJourneyFilter();
                jnyfilter.setType(HCIJourneyFilterType.ATTRJ);
                jnyfilter.setMode(HCIJourneyFilterMode.INC);
                jnyfilter.setValue(sreq.getFilter());

                jnylist.add(jnyfilter);
            }

            jnyGeoPosReq.setJnyFltrL(jnylist);

        }

        int perSize = sreq.getMaxResults();
        int perStep = sreq.getMaxChanges();
        // Paging is sent only as a pair: if either max results or max changes is 0 or negative,
        // neither perSize nor perStep is set.
        if (perSize > 0 && perStep > 0)
        {
            jnyGeoPosReq.setPerSize(perSize);
            jnyGeoPosReq.setPerStep(perStep);
        }

        TalnolorDataTypes.ZugPosMode posMode = sreq.getPositionMode();
        // Each position mode maps to the HCI mode of the same name; any other value, null
        // included, leaves the train position mode unset.
        if (posMode == TalnolorDataTypes.ZugPosMode.CALC)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.CALC);
        } else if (posMode == TalnolorDataTypes.ZugPosMode.CALC_REPORT)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.CALC_REPORT);
        } else if (posMode == TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.CALC_FOR_REPORT);
        } else if (posMode == TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT_START)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.CALC_FOR_REPORT_START);
        } else if (posMode == TalnolorDataTypes.ZugPosMode.CALC_ONLY)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.CALC_ONLY);
        } else if (posMode == TalnolorDataTypes.ZugPosMode.REPORT_ONLY)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.REPORT_ONLY);
        } else if (posMode == TalnolorDataTypes.ZugPosMode.REPORT_ONLY_WITH_STOPS)
        {
            jnyGeoPosReq.setTrainPosMode(HCIJourneyTrainPosMode.REPORT_ONLY_WITH_STOPS);
        }

        // Unlike the optional fields above, onlyRT is always set, taken from isDirectOnly.
        jnyGeoPosReq.setOnlyRT(sreq.isDirectOnly());

        svcReq.setReq(jnyGeoPosReq);
        svcReqL.add(svcReq);
        return createRequest(svcReqL);
    }
}
