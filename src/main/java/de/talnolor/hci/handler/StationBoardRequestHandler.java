/*
 * Builds a station-board request for the HCI service and hands results back for conversion.
 * buildStationBoardRequest starts from the base request and config of BaseRequestHandler, puts one
 * STATION_BOARD frame into it and fills that frame from a StationBoardRequest: start time, board
 * type, location, product and direction filters, and configured limits. convertResult passes an
 * HCIResult to a fresh HciResultConverter and returns the revitalised entries.
 */
package de.talnolor.hci.handler;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.RevitalisationEntry;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.convert.RequestResultConverter;
import de.talnolor.hci.handler.connection.LocationConverter;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_StationBoard;
import de.talnolor.hci.model.HCIStationBoardType;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.LinkedList;
import java.util.List;

public class StationBoardRequestHandler extends BaseRequestHandler {

    /**
     * Converter created once in the constructor and returned by createAuth.
     */
    private RequestResultConverter mapper;

    public StationBoardRequestHandler(final String url, final String accessId,
            final DisplayInfo info, final OptionFlags ficType, final ListItem opt) {
        // The final argument to the base handler is always null here.
        super(url, accessId, info, ficType, opt, null);
        this.mapper = new RequestResultConverter();
    }

    public RequestResultConverter createAuth() {
        return this.mapper;
    }

    /**
     * Returns a request holding exactly one service frame; a null req throws
     * IllegalArgumentException, while a null fallback only means no date or time is set when there
     * is no journey id.
     */
    public HCIRequest buildStationBoardRequest(final StationBoardRequest req, final TalnolorDateTime fallback) {

        if (req == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        final HCIRequest request = this.createBaseRequest();

        final List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();

        final HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        final HCIRequestConfig cfg = this.createConfig();
        // The frame's realtime mode comes from the request, not from the handler's defaults.
        cfg.setRtMode(HciUtils.convertRealtimeMode(req.getRealtimeMode()));
        frame.setCfg(cfg);
        frame.setMeth(HCIServiceMethod.STATION_BOARD);

        final HCIServiceRequest_StationBoard srqsb = new HCIServiceRequest_StationBoard();

        // start date & time
        if (req.getJourneyId() != null) {
            //request is sent for a specific journey
            TalnolorDateTime date = null;
            // Only an active request without an arrival time, or an inactive one without a base
            // time, gets a plain date and time here, taken from the other field or from the
            // current time; in any other case date stays null.
            if (req.isActive() && req.getTrainBaseTimeArrival() == null) {
                if (req.getTrainBaseTime() != null) {
                    date = req.getTrainBaseTime();
                } else {
                    date = new TalnolorDateTime();
                }
            } else if (!req.isActive() && req.getTrainBaseTime() == null) {
                if (req.getTrainBaseTimeArrival() != null) {
                    date = req.getTrainBaseTimeArrival();
                } else {
                    date = new TalnolorDateTime();
                }
            }

            if (date != null) {
                srqsb.setDate(HciUtils.formatDate(date));
                srqsb.setTime(HciUtils.formatTime(date));
            } else {
                // Reached when the journey's own time is present, for example an active request
                // with an arrival time: date and arrival time come from it, and the journey id is
                // set only in this branch.
                if (req.isActive()) {
                    srqsb.setDate(HciUtils.formatDate(req.getTrainBaseTimeArrival()));
                    srqsb.setATimeS(HciUtils.formatTime(req.getTrainBaseTimeArrival()));
                    srqsb.setJid(req.getJourneyId());
                } else {
                    srqsb.setDate(HciUtils.formatDate(req.getTrainBaseTime()));
                    srqsb.setDTimeS(HciUtils.formatTime(req.getTrainBaseTime()));
                    srqsb.setJid(req.getJourneyId());
                }
            }
        } else if (fallback != null) {
            srqsb.setDate(HciUtils.formatDate(fallback));
            srqsb.setTime(HciUtils.formatTime(fallback));
        }

        // A missing option falls back to 0, and any value of 0 or below leaves duration or max
        // journeys unset in the request.
        final ConfigOptions co = ConfigOptions.getInstance();
        int hciReqDuration = co.getIntOption("STATIONTABLE_REQUEST_MAX_DURATION", 0);
        int hciReqMaxJny = co.getIntOption("STATIONTABLE_REQUEST_MAX_JOURNEY", 0);

        if (hciReqDuration > 0) {
            srqsb.setDur(hciReqDuration);
        }
        if (hciReqMaxJny > 0) {
            srqsb.setMaxJny(hciReqMaxJny);
        }

        // The active flag chooses a departure or arrival board; flag picks the MAST variant of
        // either.
        srqsb.setType(req.isActive() ?
                (req.isFlag() ? HCIStationBoardType.DEP_MAST : HCIStationBoardType.DEP) :
                (req.isFlag() ? HCIStationBoardType.ARR_MAST : HCIStationBoardType.ARR)
        );

        if (req.getStartLocation() != null) {
            srqsb.setStbLoc(LocationConverter.createLocation(req.getStartLocation()));
        }

        final List<HCIJourneyFilter> filters = new LinkedList<HCIJourneyFilter>();

        // types
        if (req.getProductsField() != null && req.getProductsField().length() > 0) {
            HCIJourneyFilter filter = new HCIJourneyFilter();
            filter.setType(HCIJourneyFilterType.PROD);
            filter.setMode(HCIJourneyFilterMode.BIT);
            filter.setValue(req.getProductsField());
            filters.add(filter);
        }

        // The filter list is always set, even when it is empty.
        srqsb.setJnyFltrL(filters);

        if (req.getDirectionFilters() != null) {
            // Only the first direction filter becomes the direction location.
            srqsb.setDirLoc(LocationConverter.createLocation(req.getDirectionFilters()[0]));
        }
        if (req.getStationBoardUrl() != null) {
            srqsb.setQrCode(req.getStationBoardUrl());
        }

        frame.setReq(srqsb);
        frames.add(frame);

        request.setSvcReqL(frames);

        return request;
    }

    /**
     * Creates a new HciResultConverter on each call instead of using the stored mapper.
     */
    public List<RevitalisationEntry> convertResult(final HCIResult result) {
        return new HciResultConverter().parseRevitalizedLocations(result);
    }

}
