/*
 * Builds the HCI service requests that manage push subscriptions: subscription users, the
 * subscriptions themselves and their notification channels. Each public method fills one or more
 * request frames and passes the frame list to the inherited createRequest, which produces the
 * HCIRequest. Each frame carries the config from createConfig, a service method and a
 * method-specific request body. saveSubscr chooses one of five private builders by the push's
 * capacity value, and these turn PushAbo fields into subscription models with monitor flags,
 * hysteresis and service-day ranges. buildSelectedDays derives a per-day mask for recurring
 * connection and journey subscriptions.
 */
package de.talnolor.hci.handler;

import android.text.TextUtils;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushAbo;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.convert.SubscriptionResponseParser;
import de.talnolor.hci.handler.connection.LocationConverter;
import de.talnolor.hci.handler.connection.TripSearchRequestBuilder;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_SubscrChannelCreate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrChannelDelete;
import de.talnolor.hci.model.HCIServiceRequest_SubscrChannelUpdate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrCreate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrDelete;
import de.talnolor.hci.model.HCIServiceRequest_SubscrDetails;
import de.talnolor.hci.model.HCIServiceRequest_SubscrSearch;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUpdate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUserCreate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUserDetails;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUserUpdate;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.hci.model.HCISubscrChannel;
import de.talnolor.hci.model.HCISubscrChannelOption;
import de.talnolor.hci.model.HCISubscrChannelOptionType;
import de.talnolor.hci.model.HCISubscrChannelType;
import de.talnolor.hci.model.HCISubscrCon;
import de.talnolor.hci.model.HCISubscrDays;
import de.talnolor.hci.model.HCISubscrHysteresisCon;
import de.talnolor.hci.model.HCISubscrIntvl;
import de.talnolor.hci.model.HCISubscrJourney;
import de.talnolor.hci.model.HCISubscrMonitorFlags;
import de.talnolor.hci.model.HCISubscrRSS;
import de.talnolor.hci.model.HCISubscrStatistics;
import de.talnolor.hci.model.HCISubscrStatus;
import de.talnolor.hci.model.HCISubscrType;
import de.talnolor.hci.model.HCIViaLocation;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Relies on createConfig, createRequest, createTariffRequest and cfg, which come from
 * BaseRequestHandler; the handler holds no per-request state besides what those provide.
 */
public class SubscriptionRequestHandler extends BaseRequestHandler {

    /**
     * Passed unchanged to TripSearchRequestBuilder, and only when an interval subscription is
     * built from a stored trip request.
     */
    private final Map<String, HciOptionHandler> handlers;
    /**
     * Created once in the constructor and never replaced.
     */
    private SubscriptionResponseParser builder;

    public SubscriptionRequestHandler(String requestId, String serverInfo,
            DisplayInfo client, OptionFlags flags, ListItem extendedId,
            Map<String, HciOptionHandler> handlers) {
        // The base class gets null as its last argument; the option handler map is kept in this
        // class instead.
        super(requestId, serverInfo, client, flags, extendedId, null);
        this.handlers = handlers;
        builder = new SubscriptionResponseParser();
    }

    /**
     * Returns the parser created in the constructor rather than a new one, so every caller
     * receives the same instance.
     */
    public SubscriptionResponseParser createAuth() {
        return builder;
    }

    /**
     * Builds a single-frame user-create request whose body carries no fields.
     */
    public HCIRequest createUser(String pushSettings) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_CREATE);
        HCIServiceRequest_SubscrUserCreate req = new HCIServiceRequest_SubscrUserCreate();

        frame.setReq(req);
        // Every single-frame request in this class uses frame id "0"; only deleteSubscrs numbers
        // its frames.
        frame.setId("0");
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Sends a user update that carries only the user id.
     */
    public HCIRequest updateUser(String userId, String pushSettings) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_UPDATE);
        HCIServiceRequest_SubscrUserUpdate req = new HCIServiceRequest_SubscrUserUpdate();
        req.setUserId(userId);
        frame.setReq(req);
        frame.setId("0");
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Creates a subscription whose only content is an RSS address, delivered over one channel
     * identified by channelId alone.
     */
    public HCIRequest createRssSubscr(String userId, String channelId, String rssAddress) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CREATE);
        HCIServiceRequest_SubscrCreate req = new HCIServiceRequest_SubscrCreate();
        req.setUserId(userId);
        HCISubscrRSS rss = new HCISubscrRSS();
        rss.setRssAddress(rssAddress);
        req.setRssSubscr(rss);
        List<HCISubscrChannel> chs = new ArrayList<>();
        HCISubscrChannel channel = new HCISubscrChannel();
        channel.setChannelId(channelId);
        chs.add(channel);
        req.setChannels(chs);

        frame.setReq(req);
        frame.setId(0 + "");
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * The id is parsed as an int, so a non-numeric id throws NumberFormatException before the
     * request is built.
     */
    public HCIRequest deleteSubscr(String userId, String jid) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_DELETE);
        HCIServiceRequest_SubscrDelete req = new HCIServiceRequest_SubscrDelete();
        req.setUserId(userId);
        req.setSubscrId(Integer.parseInt(jid));
        frame.setReq(req);
        frame.setId(0 + "");
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Batches one SUBSCR_DELETE frame per id in iteration order, numbering the frames from 0; for
     * example, ["12", "40"] yields frame "0" deleting 12 and frame "1" deleting 40. An empty
     * iterable gives an empty frame list, and a non-numeric id throws, discarding the frames built
     * so far.
     */
    public HCIRequest deleteSubscrs(String userId, Iterable<String> subscriptions) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        int i = 0;
        for (String subscription : subscriptions) {
            HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
            frame.setCfg(createConfig());
            frame.setMeth(HCIServiceMethod.SUBSCR_DELETE);
            HCIServiceRequest_SubscrDelete req = new HCIServiceRequest_SubscrDelete();
            req.setUserId(userId);
            req.setSubscrId(Integer.parseInt(subscription));
            frame.setReq(req);
            // The counter gives each frame in the batch a distinct id.
            frame.setId(i + "");
            methodRequests.add(frame);
            i++;
        }

        return createRequest(methodRequests);
    }

    /**
     * Creates or updates one subscription. Exactly one subscription slot is filled, chosen by
     * push.getCapacity(), and the other slots stay null in the request body.
     */
    public HCIRequest saveSubscr(String userId, PushAbo push, List<PushChannel> notifications, String pushChannel) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        HCISubscrCon conSubscr = null;
        HCISubscrJourney jourSubscr = null;
        HCISubscrIntvl intSubscr = null;
        HCISubscrStatistics dayMonitorSubscr = null;

        // push types: 3 interval, 1 journey, 2 connection, 4 statistics, 5 days
        if (push.getCapacity() == 3) {
            // Interval and statistics subscriptions get monitor flags but no hysteresis; journey
            // and connection subscriptions get both.
            intSubscr = buildIntervalSubscr(push, getMonitorFlags(push));
        } else if (push.getCapacity() == 1) {
            jourSubscr = buildJourneySubscr(push, getMonitorFlags(push), buildHysteresis(push));
        } else if (push.getCapacity() == 2) {
            conSubscr = buildConSubscr(push, getMonitorFlags(push), buildHysteresis(push));
        } else if (push.getCapacity() == 4) {
            // Capacities 4 and 5 both fill the statistics slot, but they are built differently.
            dayMonitorSubscr = buildStatistics(push, getMonitorFlags(push));
        } else if (push.getCapacity() == 5) {
            dayMonitorSubscr = buildDaysStatistics(push);
        } else {
            // Any capacity outside 1 to 5 throws before a method is set on the frame.
            throw new IllegalArgumentException("Push Type not Supported");
        }

        // Channels are referenced only by id, taken from each PushChannel's title; an empty list
        // sends an empty channel list.
        List<HCISubscrChannel> chs = new ArrayList<>();
        for (PushChannel n : notifications) {
            HCISubscrChannel channel = new HCISubscrChannel();
            channel.setChannelId(n.getTitle());
            chs.add(channel);
        }

        // A push without a title is sent as a new subscription. Otherwise the title is parsed as
        // the numeric subscription id and that subscription is updated, so a non-numeric title
        // throws NumberFormatException.
        if (push.getTitle() == null) {
            frame.setMeth(HCIServiceMethod.SUBSCR_CREATE);
            HCIServiceRequest_SubscrCreate req = new HCIServiceRequest_SubscrCreate();
            req.setUserId(userId);
            req.setIntvlSubscr(intSubscr);
            req.setJnySubscr(jourSubscr);
            req.setConSubscr(conSubscr);
            req.setStatSubscr(dayMonitorSubscr);
            req.setChannels(chs);

            frame.setReq(req);
        } else {
            frame.setMeth(HCIServiceMethod.SUBSCR_UPDATE);
            HCIServiceRequest_SubscrUpdate req = new HCIServiceRequest_SubscrUpdate();
            req.setSubscrId(Integer.parseInt(push.getTitle()));
            req.setUserId(userId);
            req.setIntvlSubscr(intSubscr);
            req.setJnySubscr(jourSubscr);
            req.setConSubscr(conSubscr);
            req.setStatSubscr(dayMonitorSubscr);
            req.setChannels(chs);
            frame.setReq(req);
        }

        frame.setId(0 + "");
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Statistics with an include filter of type PID whose value is the push's time spec, plus a
     * weekday-based service range.
     */
    private HCISubscrStatistics buildDaysStatistics(PushAbo push) {
        HCISubscrStatistics statistic = new HCISubscrStatistics();

        HCIJourneyFilter filter = new HCIJourneyFilter();
        filter.setType(HCIJourneyFilterType.PID);
        filter.setMode(HCIJourneyFilterMode.INC);
        filter.setValue(push.getTimeSpec());
        // Adds to the list returned by getJnyFltrL instead of setting a new list.
        statistic.getJnyFltrL().add(filter);

        HCISubscrDays days = new HCISubscrDays();
        // The capacity is only an initial size: the mask has one character per flag, so the flags
        // {true,false,true,false,false,false,false} give "1010000".
        StringBuilder selectedDays = new StringBuilder(7);
        for (boolean day : push.getFlags()) {
            selectedDays.append(day ? "1" : "0");
        }

        // The begin date comes from a newly constructed TalnolorDateTime rather than from the
        // push, and no end date is set.
        days.setBeginDate(HciUtils.formatDate(new TalnolorDateTime()));
        days.setSelectedWeekdays(selectedDays.toString());
        // Start and end times are both optional here; each is sent only when the push has it.
        if (push.getStartTime() != null) {
            days.setBeginTime(HciUtils.formatTimeOptionalSeconds(push.getStartTime(), false));
        }
        if (push.getEstimatedTime() != null) {
            // The end time is formatted relative to the start time, so a day offset can be
            // expressed.
            days.setEndTime(HciUtils.formatTimeWithDayOffsetOptionalSeconds(push.getEstimatedTime(), push.getStartTime(), false));
        }

        statistic.setServiceDays(days);
        return statistic;
    }

    /**
     * Carries only the value of getDelayMinutes as regExtId, plus the monitor flags; no filters or
     * service days are set.
     */
    private HCISubscrStatistics buildStatistics(PushAbo push, List<HCISubscrMonitorFlags> monitorFlags) {
        HCISubscrStatistics statistic = new HCISubscrStatistics();

        statistic.setRegExtId(push.getDelayMinutes());
        statistic.setMonitorFlags(monitorFlags);
        return statistic;
    }

    /**
     * Builds a connection subscription from the push's FullConnection. getTrainCategory must be
     * non-null here, because its subtitle is read at once.
     */
    private HCISubscrCon buildConSubscr(PushAbo push, List<HCISubscrMonitorFlags> monitorFlags, HCISubscrHysteresisCon hysteresis) {
        HCISubscrCon conSubscr = new HCISubscrCon();
        conSubscr.setCtxRecon(push.getTrainCategory().getSubtitle());
        conSubscr.setMonitorFlags(monitorFlags);
        conSubscr.setHysteresis(hysteresis);

        HCISubscrDays jnyDays = new HCISubscrDays();
        // The service range always begins on the request date.
        jnyDays.setBeginDate(HciUtils.formatDate(push.getRequest().getTime()));
        // When isDeparted is true, the range runs to the start time's date with a day mask from
        // buildSelectedDays, which can throw if no bitfield is available. Otherwise the range
        // begins and ends on the request date.
        if (push.isDeparted()) {
            jnyDays.setEndDate(HciUtils.formatDate(push.getStartTime()));
            jnyDays.setSelectedDays(buildSelectedDays(push));
        } else {
            jnyDays.setEndDate(HciUtils.formatDate(push.getRequest().getTime()));
        }
        conSubscr.setServiceDays(jnyDays);
        return conSubscr;
    }

    /**
     * Builds a journey subscription from the product's journey handle name, departure and arrival
     * locations and times, with the same departed/single-day service range logic as buildConSubscr
     * but anchored on the departure time.
     */
    private HCISubscrJourney buildJourneySubscr(PushAbo push, List<HCISubscrMonitorFlags> monitorFlags, HCISubscrHysteresisCon hysteresis) {
        HCISubscrJourney jourSubscr = new HCISubscrJourney();
        jourSubscr.setJid(push.getProduct().getJourneyHandle().getName());
        jourSubscr.setDLoc(LocationConverter.createLocation(push.getDepartureInfo()));
        jourSubscr.setDTime(HciUtils.formatTime(push.getDepartureTime()));
        if (push.getLatestTime() != null) {
            // Arrival is formatted relative to departure so that an arrival after midnight carries
            // its day offset; it is omitted when getLatestTime is null.
            jourSubscr.setATime(HciUtils.formatTimeWithDayOffset(push.getLatestTime(), push.getDepartureTime()));
        }
        jourSubscr.setALoc(LocationConverter.createLocation(push.getArrivalInfo()));
        jourSubscr.setMonitorFlags(monitorFlags);
        jourSubscr.setHysteresis(hysteresis);
        HCISubscrDays jnyDays = new HCISubscrDays();
        jnyDays.setBeginDate(HciUtils.formatDate(push.getDepartureTime()));
        if (push.isDeparted()) {
            jnyDays.setEndDate(HciUtils.formatDate(push.getStartTime()));
            jnyDays.setSelectedDays(buildSelectedDays(push));
        } else {
            jnyDays.setEndDate(HciUtils.formatDate(push.getDepartureTime()));
        }
        jourSubscr.setServiceDays(jnyDays);
        return jourSubscr;
    }

    /**
     * Maps priority to the minimum deviation interval and index to the notification start.
     */
    private HCISubscrHysteresisCon buildHysteresis(PushAbo push) {
        HCISubscrHysteresisCon hysteresis = new HCISubscrHysteresisCon();
        hysteresis.setMinDeviationInterval(push.getPriority());
        hysteresis.setNotificationStart(push.getIndex());
        // A repeat count of -1 leaves notifyDepartureWithoutRT unset; any other value is sent as
        // is.
        if (push.getRepeatCount() != -1) {
            hysteresis.setNotifyDepartureWithoutRT(push.getRepeatCount());
        }
        return hysteresis;
    }

    /**
     * Returns null when the push has no filter vector, which leaves monitor flags unset on the
     * model. An empty vector gives an empty list instead.
     */
    private List<HCISubscrMonitorFlags> getMonitorFlags(PushAbo push) {
        Vector<String> vec = push.getFilters();
        List<HCISubscrMonitorFlags> flags = null;
        if (vec != null) {
            flags = new ArrayList<>();
            for (int i = 0; i < vec.size(); i++) {
                // Each filter string is upper-cased before the enum lookup, so lowercase stored
                // values map to the same flag.
                flags.add(HCISubscrMonitorFlags.fromValue(vec.get(i).toUpperCase()));
            }
        }
        return flags;
    }

    /**
     * Builds an interval subscription by running the stored trip request through
     * TripSearchRequestBuilder. Only the locations and journey filters of that trip search are
     * kept.
     */
    private HCISubscrIntvl buildIntervalSubscr(PushAbo push, List<HCISubscrMonitorFlags> monitorFlags) {
        HCISubscrIntvl intSubscr = new HCISubscrIntvl();
        HCIServiceRequest_TripSearch tsreq = new HCIServiceRequest_TripSearch();
        // tsreq serves only as a scratch target: fillTripSearch populates it from
        // push.getRequest(), and it is discarded after its locations and filters are copied.
        new TripSearchRequestBuilder(cfg, handlers, createTariffRequest(), null, null).fillTripSearch(tsreq, push.getRequest());

        // Takes the first departure and arrival location, so both lists must be non-empty or
        // get(0) throws.
        intSubscr.setDepLoc(tsreq.getDepLocL().get(0));
        intSubscr.setArrLoc(tsreq.getArrLocL().get(0));
        List<HCILocation> viaLocations = new ArrayList<>();
        // Via entries are unwrapped to their plain locations; the via wrapper's other fields are
        // dropped.
        for (HCIViaLocation hci : tsreq.getViaLocL()) {
            viaLocations.add(hci.getLoc());
        }
        intSubscr.setViaLocL(viaLocations);
        intSubscr.setJnyFltrL(tsreq.getJnyFltrL());

        // The start time is required here, unlike in buildDaysStatistics.
        intSubscr.setTime(HciUtils.formatTime(push.getStartTime()));

        // The period is the estimated time's getMinutes() minus the start time's; both times must
        // be non-null.
        intSubscr.setPeriod(push.getEstimatedTime().getMinutes() - push.getStartTime().getMinutes());
        HCISubscrDays jnyDays = new HCISubscrDays();
        // A departed push repeats weekly on the flagged weekdays from today, with no end date.
        // Otherwise the subscription covers only the request's day.
        if (push.isDeparted()) {
            StringBuilder selectedDays = new StringBuilder(7);
            for (boolean day : push.getFlags()) {
                selectedDays.append(day ? "1" : "0");
            }
            jnyDays.setBeginDate(HciUtils.formatDate(new TalnolorDateTime()));
            jnyDays.setSelectedWeekdays(selectedDays.toString());
        } else {
            jnyDays.setBeginDate(HciUtils.formatDate(push.getRequest().getTime()));
            jnyDays.setEndDate(HciUtils.formatDate(push.getRequest().getTime()));
        }
        intSubscr.setServiceDays(jnyDays);
        intSubscr.setMonitorFlags(monitorFlags);
        return intSubscr;
    }

    // Combines the operating-days bitfield with the selected weekdays, starting at the travel date.
    private String buildSelectedDays(PushAbo push) {
        // Builds one character for each bitfield position from the offset to the end of the
        // bitfield. A position becomes '1' only when the bitfield marks that day and the weekday
        // flag for it is set.
        StringBuilder selectedDays = new StringBuilder();

        String tb = null;
        TalnolorDateTime startDate = null;

        // The bitfield comes from the connection's time info when a connection is set; otherwise
        // it comes from the product's first section time. The matching start date is the request
        // time or the departure time.
        FullConnection con = push.getTrainCategory();
        if (con != null) {
            tb = push.getTrainCategory().getTimeInfo().getLabel();
            startDate = push.getRequest().getTime();
        } else if (push.getProduct() != null) {
            IndexedList<TimeSpan> times = push.getProduct().getSectionList().getTimes();
            // An empty time list leaves tb null, which leads to the exception below.
            if (times.size() != 0) {
                tb = times.get(0).getValue().getLabel();
            }
            startDate = push.getDepartureTime();
        }
        // Thrown when neither a connection nor a product with a section time supplies a bitfield.
        if (tb == null) {
            throw new IllegalArgumentException("Bitfield not available");
        }

        boolean[] weekDays = push.getFlags();

        TalnolorDateTime startDateActual;
        // Without a start date, the offset is measured from a freshly constructed
        // TalnolorDateTime.
        if (startDate == null) {
            startDateActual = new TalnolorDateTime();
        } else {
            startDateActual = startDate;
        }

        // The loop walks the bitfield from the travel day onward: offset is how many days the
        // travel date lies after the bitfield's base date (getTripDepartureTime). E.g. base day 100,
        // travel day 103 gives offset 3, so the first three bitfield days are skipped. A negative
        // offset would make charAt throw.
        int offset = startDateActual.getDayNumber() - push.getTripDepartureTime().getDayNumber();
        for (int i = offset; i < tb.length(); i++) {
            // Maps position i to a weekday index by adding the base day number mod 7 and wrapping
            // into 0..6. With a base day of 100 (100 % 7 = 2), i = 3 gives 5 and i = 6 gives 8,
            // which wraps to 1. getFlags must therefore hold at least seven entries.
            int weekday = ((i % 7) + push.getTripDepartureTime().getDayNumber() % 7);
            if (weekday >= 7) {
                weekday -= 7;
            }
            // Example: tb "0111" with offset 1 and base day 100 checks weekDays[3], [4] and [5]
            // and returns a three-character mask; with all flags true it is "111".
            if (tb.charAt(i) == '1' && weekDays[weekday]) {
                selectedDays.append("1");
            } else {
                selectedDays.append("0");
            }
        }
        return selectedDays.toString();
    }

    /**
     * Registers a new channel of type ANDROID for the device. The push address is set as the
     * channel address, and the subscription types come from the given categories.
     */
    public HCIRequest createChannel(String deviceId, String pushChannel, List<PushChannel.NotificationCategory> list, String locale) {
        HCIServiceRequest_SubscrChannelCreate req = new HCIServiceRequest_SubscrChannelCreate();
        req.setUserId(deviceId);
        req.setAddress(pushChannel);
        req.setType(HCISubscrChannelType.ANDROID);
        req.setSubscrTypes(buildSubscrTypes(list));
        req.setLanguage(locale);

        List<HCISubscrChannelOption> options = new ArrayList<>();
        // A customer type option is added only when the PUSH_CUSTOMER_TYPE config value is
        // non-empty.
        String userType = ConfigOptions.getInstance().getStringOrNull("PUSH_CUSTOMER_TYPE");
        if (!TextUtils.isEmpty(userType)) {
            HCISubscrChannelOption opt = new HCISubscrChannelOption();
            opt.setType(HCISubscrChannelOptionType.CUSTOMER_TYPE);
            opt.setValue(userType);
            options.add(opt);
        }

        // When no option was collected, options stay unset rather than being sent as an empty
        // list.
        if (!options.isEmpty()) {
            req.setOptions(options);
        }

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CHANNEL_CREATE);
        frame.setReq(req);
        frame.setId("0");

        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Replaces the channel on the server with the full state mapped from the given PushChannel.
     */
    public HCIRequest updateChannel(String deviceId, PushChannel notification) {
        HCIServiceRequest_SubscrChannelUpdate req = new HCIServiceRequest_SubscrChannelUpdate();
        req.setUserId(deviceId);
        req.setChannel(buildChannel(notification));
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CHANNEL_UPDATE);
        frame.setReq(req);
        frame.setId("0");

        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Maps PushChannel fields to the channel model: the title becomes the channel id, the body the
     * name and the URL the address.
     */
    private HCISubscrChannel buildChannel(PushChannel notification) {
        HCISubscrChannel channel = new HCISubscrChannel();
        channel.setOptions(buildChannelOptions(notification.getEntryList()));
        channel.setSubscrTypes(buildSubscrTypes(notification.getCategoryList()));
        channel.setActive(notification.isEnabled());
        channel.setAddress(notification.getUrl());
        channel.setChannelId(notification.getTitle());
        channel.setLanguage(notification.getLanguage());
        channel.setName(notification.getBody());
        // The device type is matched to HCISubscrChannelType by its enum constant name, so the two
        // enums must share names.
        channel.setType(HCISubscrChannelType.fromValue(notification.getDeviceType().name()));
        return channel;
    }

    /**
     * One option per entry, in list order; an empty entry list yields an empty option list, which
     * is still set.
     */
    private List<HCISubscrChannelOption> buildChannelOptions(List<PushChannel.NotificationEntry> entryList) {
        List<HCISubscrChannelOption> options = new ArrayList<>();
        for (PushChannel.NotificationEntry e : entryList) {
            options.add(buildChannelOption(e));
        }
        return options;
    }

    private HCISubscrChannelOption buildChannelOption(PushChannel.NotificationEntry e) {
        HCISubscrChannelOption option = new HCISubscrChannelOption();
        // The option type is likewise looked up by the entry type's enum constant name.
        option.setType(HCISubscrChannelOptionType.fromValue(e.type.name()));
        option.setValue(e.value);
        return option;
    }

    /**
     * Converts categories to subscription types by enum name, keeping order; an empty list gives
     * an empty list.
     */
    private List<HCISubscrType> buildSubscrTypes(List<PushChannel.NotificationCategory> list) {
        List<HCISubscrType> types = new ArrayList<>();
        for (PushChannel.NotificationCategory category : list) {
            types.add(HCISubscrType.fromValue(category.name()));
        }
        return types;
    }

    /**
     * Deletes the channel identified by pushChannel for the given device.
     */
    public HCIRequest deleteChannel(String deviceId, String pushChannel) {
        HCIServiceRequest_SubscrChannelDelete req = new HCIServiceRequest_SubscrChannelDelete();
        req.setUserId(deviceId);
        req.setChannelId(pushChannel);
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CHANNEL_DELETE);
        frame.setReq(req);
        frame.setId("0");

        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Requests the subscription user record for the device.
     */
    public HCIRequest getUserDetails(String deviceId) {
        HCIServiceRequest_SubscrUserDetails req = new HCIServiceRequest_SubscrUserDetails();
        req.setUserId(deviceId);
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_DETAILS);
        frame.setReq(req);
        frame.setId("0");

        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();
        methodRequests.add(frame);
        return createRequest(methodRequests);
    }

    /**
     * Lists the device's subscriptions in a single search frame.
     */
    public HCIRequest searchSubscr(String deviceId) {
        HCIServiceRequest_SubscrSearch req = new HCIServiceRequest_SubscrSearch();
        req.setUserId(deviceId);
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_SEARCH);
        frame.setReq(req);
        frame.setId("0");

        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();
        methodRequests.add(frame);
        return createRequest(methodRequests);
    }

    /**
     * Batches a subscription search with one details request per id, in the given order and all
     * for the same channel. The search frame comes first, followed by the detail frames.
     */
    public HCIRequest getSubscrDetails(String deviceId, List<String> ids, String pushChannel) {
        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();

        HCIServiceRequest_SubscrSearch req = new HCIServiceRequest_SubscrSearch();
        req.setUserId(deviceId);
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_SEARCH);
        frame.setReq(req);
        methodRequests.add(frame);

        for (String id : ids) {
            HCIServiceRequest_SubscrDetails reqD = new HCIServiceRequest_SubscrDetails();
            reqD.setUserId(deviceId);
            // Integer.valueOf throws NumberFormatException on a non-numeric id, discarding the
            // frames built so far.
            reqD.setSubscrId(Integer.valueOf(id));
            reqD.setChannelId(pushChannel);

            HCIServiceRequestFrame frameD = new HCIServiceRequestFrame();
            frameD.setCfg(createConfig());
            frameD.setMeth(HCIServiceMethod.SUBSCR_DETAILS);
            frameD.setReq(reqD);
            methodRequests.add(frameD);
        }

        return createRequest(methodRequests);
    }

    /**
     * Changes only the status of an interval subscription: the whole interval subscription is
     * rebuilt from the push and sent as an update together with the channel ids. The title must
     * parse as the subscription id.
     */
    @SuppressWarnings("UnusedParameters")
    public HCIRequest snoozeToday(String userId, boolean enable, PushAbo push, List<PushChannel> notifications, String pushChannel) {
        // only interval subscriptions (push type 3) can be snoozed
        if (push.getCapacity() != 3) {
            throw new IllegalArgumentException("Snooze today only supported by interval subscriptions");
        }
        HCIServiceRequest_SubscrUpdate req = new HCIServiceRequest_SubscrUpdate();
        List<HCISubscrChannel> chs = new ArrayList<>();
        for (PushChannel n : notifications) {
            HCISubscrChannel channel = new HCISubscrChannel();
            channel.setChannelId(n.getTitle());
            chs.add(channel);
        }
        req.setUserId(userId);
        req.setSubscrId(Integer.parseInt(push.getTitle()));
        req.setIntvlSubscr(buildIntervalSubscr(push, getMonitorFlags(push)));
        req.setChannels(chs);
        // true marks the subscription as snoozed for today, and false sets it back to active.
        req.setStatus(enable ? HCISubscrStatus.SNOOZED_TODAY : HCISubscrStatus.ACTIVE);

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_UPDATE);
        frame.setReq(req);

        List<HCIServiceRequestFrame> methodRequests = new ArrayList<>();
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }

    /**
     * Sends a SUBSCR_USER_DELETE frame whose body is a subscription-delete request carrying only
     * the user id.
     */
    public HCIRequest deleteUser(String userId) {
        List<HCIServiceRequestFrame> methodRequests = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_DELETE);

        HCIServiceRequest_SubscrDelete req = new HCIServiceRequest_SubscrDelete();
        req.setUserId(userId);

        frame.setReq(req);
        frame.setId("0");
        methodRequests.add(frame);

        return createRequest(methodRequests);
    }
}
