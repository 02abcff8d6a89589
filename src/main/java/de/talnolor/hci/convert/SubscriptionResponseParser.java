/*
 * Turns responses from the HCI subscription service into the application's own objects: user and
 * subscription ids, push channels, subscription details, RSS subscriptions and success flags. Most
 * public methods first call checkNotEmpty and checkServiceErrors, which reject a null result, an
 * empty frame list, or any frame whose service error is not OK. They then read the first frame, or
 * every frame, and check the subscription result code. Several paths send a non-OK status to
 * throwForStatus, which maps missing-user and missing-channel errors to their own codes. Detail
 * parsing fills a PushAbo builder through apply helpers, and the class keeps no fields between
 * calls.
 */
package de.talnolor.hci.convert;

import de.talnolor.app.CodedException;
import de.talnolor.app.ConfigOptions;
import de.talnolor.data.CompositeId;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.RouteInfo;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushChannel;
import de.talnolor.data.RssSubscription;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.SubscriptionResult;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_SubscrChannelCreate;
import de.talnolor.hci.model.HCIServiceResult_SubscrChannelDelete;
import de.talnolor.hci.model.HCIServiceResult_SubscrChannelUpdate;
import de.talnolor.hci.model.HCIServiceResult_SubscrCreate;
import de.talnolor.hci.model.HCIServiceResult_SubscrDelete;
import de.talnolor.hci.model.HCIServiceResult_SubscrDetails;
import de.talnolor.hci.model.HCIServiceResult_SubscrSearch;
import de.talnolor.hci.model.HCIServiceResult_SubscrUpdate;
import de.talnolor.hci.model.HCIServiceResult_SubscrUserCreate;
import de.talnolor.hci.model.HCIServiceResult_SubscrUserDelete;
import de.talnolor.hci.model.HCIServiceResult_SubscrUserDetails;
import de.talnolor.hci.model.HCIServiceResult_SubscrUserUpdate;
import de.talnolor.hci.model.HCISubscrChannel;
import de.talnolor.hci.model.HCISubscrChannelOption;
import de.talnolor.hci.model.HCISubscrCon;
import de.talnolor.hci.model.HCISubscrDays;
import de.talnolor.hci.model.HCISubscrError;
import de.talnolor.hci.model.HCISubscrHysteresisCon;
import de.talnolor.hci.model.HCISubscrIntvl;
import de.talnolor.hci.model.HCISubscrJourney;
import de.talnolor.hci.model.HCISubscrMonitorFlags;
import de.talnolor.hci.model.HCISubscrResultCode;
import de.talnolor.hci.model.HCISubscrResultCon;
import de.talnolor.hci.model.HCISubscrResultIntvl;
import de.talnolor.hci.model.HCISubscrResultJourney;
import de.talnolor.hci.model.HCISubscrResultRSS;
import de.talnolor.hci.model.HCISubscrResultStatistics;
import de.talnolor.hci.model.HCISubscrResultStatus;
import de.talnolor.hci.model.HCISubscrStatistics;
import de.talnolor.hci.model.HCISubscrType;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionResponseParser {
    /**
     * Accepts a user-create or user-update result. Frames after the first are checked for service
     * errors, but their results are otherwise ignored.
     */
    public String parseUserId(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        return readUserId(result.getSvcResL().get(0).getRes());
    }

    /**
     * A non-OK status goes through throwForStatus with "Result error" as the fallback message, so
     * a missing user or channel surfaces as -9 or -10. Any other result type is rejected with -2.
     */
    private String readUserId(HCIServiceResult res) throws CodedException {
        if (res instanceof HCIServiceResult_SubscrUserCreate) {
            HCIServiceResult_SubscrUserCreate userDetails = (HCIServiceResult_SubscrUserCreate) res;
            HCISubscrResultStatus status = userDetails.getResult();

            if (status.getResultCode() != HCISubscrResultCode.OK) throwForStatus(status, "Result error");
            return userDetails.getUserId();
        } else if (res instanceof HCIServiceResult_SubscrUserUpdate) {
            HCIServiceResult_SubscrUserUpdate userDetails = (HCIServiceResult_SubscrUserUpdate) res;
            HCISubscrResultStatus status = userDetails.getResult();

            if (status.getResultCode() != HCISubscrResultCode.OK) throwForStatus(status, "Result error");
            return userDetails.getUserId();
        } else {
            throw new CodedException(-2, "Invalid result");
        }
    }

    /**
     * Unlike most methods here, this one requires exactly one frame and checks that frame's
     * service error inline. A null result, a frame count other than one, a wrong result type or a
     * service error all fall through to the -2 "missing result" exception at the end.
     */
    public String parseSubscrId(HCIResult result) throws CodedException {
        if (result != null && result.getSvcResL().size() == 1) {
            HCIServiceResult res = result.getSvcResL().get(0).getRes();
            if ((res instanceof HCIServiceResult_SubscrCreate || res instanceof HCIServiceResult_SubscrUpdate)
                    && result.getSvcResL().get(0).getErr() == HCIServiceError.OK) {
                // Update and create results carry the same fields but are different types, so each
                // gets its own cast and status check.
                if (res instanceof HCIServiceResult_SubscrUpdate) {
                    HCIServiceResult_SubscrUpdate subscrCreate = (HCIServiceResult_SubscrUpdate) res;
                    if (subscrCreate.getResult().getResultCode() == HCISubscrResultCode.OK) {
                        // Concatenating with an empty string yields the id's string form.
                        return subscrCreate.getSubscrId() + "";
                    } else {
                        // The status's internal error text becomes the fallback message, so the
                        // caller sees that text unless the external error is one that
                        // throwForStatus maps itself.
                        throwForStatus(subscrCreate.getResult(), subscrCreate.getResult().getInternalError());
                    }
                } else {
                    HCIServiceResult_SubscrCreate subscrCreate = (HCIServiceResult_SubscrCreate) res;
                    if (subscrCreate.getResult().getResultCode() == HCISubscrResultCode.OK) {
                        return subscrCreate.getSubscrId() + "";
                    } else {
                        throwForStatus(subscrCreate.getResult(), subscrCreate.getResult().getInternalError());
                    }
                }
            }
        }

        // throwForStatus always throws, so this line is reached only when the result failed the
        // frame, type or service-error checks above.
        throw new CodedException(-2, "missing result");
    }

    /**
     * return the id or null, if the subscrId isn't found in the result
     * result code is not checked
     */
    public String parseDeletedSubscrId(HCIResult result) {
        if (result != null && result.getSvcResL().size() == 1) {
            HCIServiceResult res = result.getSvcResL().get(0).getRes();
            if (res instanceof HCIServiceResult_SubscrDelete
                    && result.getSvcResL().get(0).getErr() == HCIServiceError.OK) {

                HCIServiceResult_SubscrDelete r = (HCIServiceResult_SubscrDelete) res;
                return r.getSubscrId() + "";
            }
        }
        return null;
    }

    /**
     * Checks every frame, but only delete results have their status checked, and other result
     * types pass without error. A non-OK status throws plain -2 and does not go through the
     * missing-user and missing-channel mapping.
     */
    public void validateSubscrDelete(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        for (HCIServiceResultFrame e : result.getSvcResL()) {
            HCIServiceResult res = e.getRes();
            if (res instanceof HCIServiceResult_SubscrDelete) {
                HCIServiceResult_SubscrDelete stat = (HCIServiceResult_SubscrDelete) res;
                if (stat.getResult().getResultCode() != HCISubscrResultCode.OK) {
                    throw new CodedException(-2, "Result error");
                }
            }
        }
    }

    /**
     * No validation happens here: a null result gives null, and any other result is wrapped as it
     * stands.
     */
    public KeyedDataSource wrapResult(HCIResult result) {
        return result != null ? new SubscriptionResult(result) : null;
    }

    /**
     * Succeeds only for a channel-create or channel-update result in the first frame.
     */
    public PushChannel parseChannelResult(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        return readChannel(result.getSvcResL().get(0).getRes());
    }

    /**
     * Callers rely on this check before they call get(0) on the frame list.
     */
    private void checkNotEmpty(HCIResult result) throws CodedException {
        if (result == null || result.getSvcResL().size() == 0)
            throw new CodedException(-2, "Empty result");
    }

    /**
     * A single failing frame rejects the whole result, even a frame the caller would not read
     * afterwards.
     */
    private void checkServiceErrors(HCIResult result) throws CodedException {
        for (HCIServiceResultFrame frame : result.getSvcResL())
            if (frame.getErr() != HCIServiceError.OK) throw new CodedException(-2, "Service error");
    }

    /**
     * The channel stays null for any other result type. The null check below therefore rejects
     * both wrong types and create or update results that carry no channel. Non-OK statuses throw
     * -2 directly, without throwForStatus.
     */
    private PushChannel readChannel(HCIServiceResult res) throws CodedException {
        HCISubscrChannel channel = null;

        if (res instanceof HCIServiceResult_SubscrChannelCreate) {
            HCIServiceResult_SubscrChannelCreate channelCreate = (HCIServiceResult_SubscrChannelCreate) res;
            if (channelCreate.getResult().getResultCode() != HCISubscrResultCode.OK)
                throw new CodedException(-2, "Result error");

            channel = channelCreate.getChannel();
        } else if (res instanceof HCIServiceResult_SubscrChannelUpdate) {
            HCIServiceResult_SubscrChannelUpdate channelUpdate = (HCIServiceResult_SubscrChannelUpdate) res;
            if (channelUpdate.getResult().getResultCode() != HCISubscrResultCode.OK)
                throw new CodedException(-2, "Result error");

            channel = channelUpdate.getChannel();
        }

        if (channel == null) throw new CodedException(-2, "Invalid result");

        return toChannel(channel);
    }

    /**
     * The device type is converted by enum name through valueOf, so a service type whose name is
     * not in PushChannel.DeviceType raises IllegalArgumentException. The result object is a
     * RouteInfo returned as a PushChannel.
     */
    private PushChannel toChannel(HCISubscrChannel x) {
        return new RouteInfo(x.getChannelId(), x.getName(), x.getAddress(), x.getActive(),
                PushChannel.DeviceType.valueOf(x.getType().name()),
                toSubscrTypes(x.getSubscrTypes()), x.getLanguage(), toChannelOptions(x.getOptions()));
    }

    /**
     * Converts each entry by name, keeping the input order. A name with no matching
     * NotificationCategory raises IllegalArgumentException.
     */
    private List<PushChannel.NotificationCategory> toSubscrTypes(List<HCISubscrType> x) {
        List<PushChannel.NotificationCategory> res = new ArrayList<>();
        for (HCISubscrType e : x) {
            res.add(PushChannel.NotificationCategory.valueOf(e.name()));
        }
        return res;
    }

    /**
     * Each option's type is matched by name to an EntryType and paired with the option's value,
     * keeping the input order.
     */
    private List<PushChannel.NotificationEntry> toChannelOptions(List<HCISubscrChannelOption> x) {
        List<PushChannel.NotificationEntry> res = new ArrayList<>();
        for (HCISubscrChannelOption e : x) {
            res.add(new PushChannel.NotificationEntry(PushChannel.NotificationEntry.EntryType.valueOf(e.getType().name()), e.getValue()));
        }
        return res;
    }

    public List<PushChannel> parseChannelList(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        return readChannelList(result);
    }

    /**
     * Only a user-details result in the first frame is accepted. Its available channels are
     * converted one by one, keeping the service order.
     */
    private List<PushChannel> readChannelList(HCIResult result) throws CodedException {
        List<PushChannel> res = new ArrayList<>();
        HCIServiceResult det = result.getSvcResL().get(0).getRes();

        if (det instanceof HCIServiceResult_SubscrUserDetails) {
            HCIServiceResult_SubscrUserDetails details = (HCIServiceResult_SubscrUserDetails) det;
            HCISubscrResultStatus status = details.getResult();
            if (status.getResultCode() != HCISubscrResultCode.OK) throwForStatus(status, "Result error");

            for (HCISubscrChannel doc : details.getAvailableChannels()) {
                res.add(toChannel(doc));
            }
        } else {
            throw new CodedException(-2, "Invalid result");
        }

        return res;
    }

    public List<String> parseSearchIds(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        return readSearchIds(result);
    }

    /**
     * Ids are appended in a fixed order: connection, interval, RSS, journey, then statistics, with
     * no de-duplication. For example, two connection subscriptions and one RSS subscription give
     * [c1, c2, r1].
     */
    private List<String> readSearchIds(HCIResult result) throws CodedException {
        List<String> res = new ArrayList<>();

        HCIServiceResult det = result.getSvcResL().get(0).getRes();

        if (det instanceof HCIServiceResult_SubscrSearch) {
            HCIServiceResult_SubscrSearch search = (HCIServiceResult_SubscrSearch) det;
            HCISubscrResultStatus status = search.getResult();
            if (status.getResultCode() != HCISubscrResultCode.OK) throwForStatus(status, "Result error");

            res.addAll(conIds(search.getConSubscrL()));
            res.addAll(intvlIds(search.getIntvlSubscrL()));
            res.addAll(rssIds(search.getRssSubscrL()));
            res.addAll(journeyIds(search.getJnySubscrL()));
            res.addAll(statisticsIds(search.getStatSubscrL()));
        } else {
            throw new CodedException(-2, "Invalid result");
        }

        return res;
    }

    /**
     * The five helpers below are identical except for the element type. Each turns every
     * subscription id into its decimal string through String.valueOf.
     */
    private List<String> conIds(List<HCISubscrResultCon> cons) {
        List<String> res = new ArrayList<>();
        for (HCISubscrResultCon e : cons) {
            res.add(String.valueOf(e.getSubscrId()));
        }
        return res;
    }

    private List<String> intvlIds(List<HCISubscrResultIntvl> cons) {
        List<String> res = new ArrayList<>();
        for (HCISubscrResultIntvl e : cons) {
            res.add(String.valueOf(e.getSubscrId()));
        }
        return res;
    }

    private List<String> rssIds(List<HCISubscrResultRSS> cons) {
        List<String> res = new ArrayList<>();
        for (HCISubscrResultRSS e : cons) {
            res.add(String.valueOf(e.getSubscrId()));
        }
        return res;
    }

    private List<String> journeyIds(List<HCISubscrResultJourney> cons) {
        List<String> res = new ArrayList<>();
        for (HCISubscrResultJourney e : cons) {
            res.add(String.valueOf(e.getSubscrId()));
        }
        return res;
    }

    private List<String> statisticsIds(List<HCISubscrResultStatistics> cons) {
        List<String> res = new ArrayList<>();
        for (HCISubscrResultStatistics e : cons) {
            res.add(String.valueOf(e.getSubscrId()));
        }
        return res;
    }

    public List<PushSubscription> parseDetails(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        return readDetails(result);
    }

    /**
     * Walks every frame and skips frames that are not detail results. The first non-OK status
     * aborts the whole list, so a caller never receives a partial result.
     */
    private List<PushSubscription> readDetails(HCIResult result) throws CodedException {
        List<PushSubscription> res = new ArrayList<>();

        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            HCIServiceResult det = frame.getRes();
            if (det instanceof HCIServiceResult_SubscrDetails) {
                HCIServiceResult_SubscrDetails details = (HCIServiceResult_SubscrDetails) det;
                HCISubscrResultStatus status = details.getResult();
                if (status.getResultCode() != HCISubscrResultCode.OK)
                    throwForStatus(status, "Result error");

                res.add(toDetails(details));
            }
        }

        return res;
    }

    /**
     * Title, description and tags are set for every subscription. Only the first non-null part in
     * the order connection, interval, journey, statistics is applied, so an RSS-only detail result
     * yields just the common fields.
     */
    private PushSubscription toDetails(HCIServiceResult_SubscrDetails x) {
        PushAbo.PushAboBuilder trip = new PushAbo.PushAboBuilder();

        trip.withTitle(String.valueOf(x.getSubscrId())).withDescription(x.getStatus().name())
                .withTags(channelIds(x.getChannels()));

        if (x.getConSubscr() != null) {
            applyCon(trip, x.getConSubscr());

        } else if (x.getIntvlSubscr() != null) {
            applyIntvl(trip, x.getIntvlSubscr());

        } else if (x.getJnySubscr() != null) {
            applyJourney(trip, x.getJnySubscr());

        } else if (x.getStatSubscr() != null) {
            applyStatistics(trip, x.getStatSubscr());

        }

        return trip.build();
    }

    /**
     * The request is rebuilt from the compact context string the service returns. Weekdays come
     * from the per-date selection, and the monitor flags are stored as one comma-joined filter.
     */
    private void applyCon(PushAbo.PushAboBuilder trip, HCISubscrCon c) {
        trip.withRequest(ConnectionRequest.fromCompactString(c.getCtxRecon()))
                .withWeekdays(toWeekdayFlags(c.getServiceDays()))
                .addFilter(joinMonitorFlags(c.getMonitorFlags()));

        if (c.getHysteresis() != null) applyHysteresis(trip, c.getHysteresis());
    }

    /**
     * Unlike the connection case, this request is built from its parts: locations, vias, the begin
     * date combined with the time of day, the period and the journey filters.
     */
    private void applyIntvl(PushAbo.PushAboBuilder trip, HCISubscrIntvl i) {
        HciResultConverter conv = new HciResultConverter();

        Place dep = conv.parseLocation(i.getDepLoc(), null);
        Place arr = conv.parseLocation(i.getArrLoc(), null);

        // The via array always has the configured maximum length. Vias beyond that length are
        // dropped, and unused slots stay null; for example, a maximum of 3 with two vias gives
        // [v0, v1, null].
        Place[] via = new Place[ConfigOptions.getInstance().getMaxVias()];

        for (int j = 0; j < ConfigOptions.getInstance().getMaxVias(); j++) {
            if (j < i.getViaLocL().size()) {
                via[j] = conv.parseLocation(i.getViaLocL().get(j), null);
            }
        }

        // The begin date of the service days supplies the date part.
        TalnolorDateTime time = HciUtils.parseDateTime(i.getServiceDays().getBeginDate(), i.getTime());

        ConnectionRequest request = new ConnectionRequest(dep, arr, via, time);

        request.setPeriod(i.getPeriod());

        List<CompositeId> jnyFilters = new ArrayList<>();
        for (HCIJourneyFilter jf : i.getJnyFltrL()) {
            // Each filter is packed positionally: type as first, mode as second, value as third,
            // meta as fourth, and the location index as the code.
            CompositeId cid = new CompositeId();
            cid.setFirst(jf.getType().toString());
            cid.setSecond(jf.getMode().toString());
            cid.setThird(jf.getValue());
            cid.setFourth(jf.getMeta());
            cid.setCode(jf.getLocIdx());
            jnyFilters.add(cid);
        }

        request.setPushJourneyFilters(jnyFilters);

        trip.withRequest(request)
                .withWeekdays(parseWeekdays(i.getServiceDays().getSelectedWeekdays()))
                .addFilter(joinMonitorFlags(i.getMonitorFlags()));

        String endDate = i.getServiceDays().getEndDate();
        // When the service days carry an end date, it is parsed and passed to withStartTime.
        if (endDate != null) trip.withStartTime(HciUtils.parseDate(endDate));

        if (i.getHysteresis() != null) applyHysteresis(trip, i.getHysteresis());
    }

    /**
     * Position j is true only when character j is '1'; any other character leaves it false, and
     * null gives all false. The input is expected to have at most seven characters. For example,
     * "1010000" gives true at indices 0 and 2.
     */
    private boolean[] parseWeekdays(String s) {
        boolean res[] = new boolean[7];

        if (s == null) return res;

        for (int j = 0; j < s.length(); j++) {
            res[j] = s.charAt(j) == '1';
        }

        return res;
    }

    /**
     * Both the earliest and the latest time use the begin date of the service days, paired with
     * the departure and arrival time respectively.
     */
    private void applyJourney(PushAbo.PushAboBuilder trip, HCISubscrJourney j) {
        HciResultConverter conv = new HciResultConverter();

        trip.withJourneyId(j.getJid())
                .withEarliest(HciUtils.parseDateTime(j.getServiceDays().getBeginDate(), j.getDTime()))
                .withStartStop(conv.parseLocation(j.getDLoc(), null))
                .withLatest(toJourneyTime(j))
                .withEndStop(conv.parseLocation(j.getALoc(), null))
                .withWeekdays(toWeekdayFlags(j.getServiceDays()))
                .addFilter(joinMonitorFlags(j.getMonitorFlags()));

        if (j.getHysteresis() != null) applyHysteresis(trip, j.getHysteresis());
    }

    /**
     * Missing values fall back to 20, 5 and -1. For example, a null notification start with a
     * minimum deviation interval of 10 gives a first offset of 20 and an end offset of 10.
     */
    private void applyHysteresis(PushAbo.PushAboBuilder trip, HCISubscrHysteresisCon c) {
        trip.withFirstOffset(c.getNotificationStart() != null ? c.getNotificationStart() : 20)
                .withEndOffset(c.getMinDeviationInterval() != null ? c.getMinDeviationInterval() : 5)
                .withRepeatCount(c.getNotifyDepartureWithoutRT() != null ? c.getNotifyDepartureWithoutRT() : -1);
    }

    /**
     * Combines the day number of the begin date with the parsed arrival time.
     */
    private TalnolorDateTime toJourneyTime(HCISubscrJourney j) {
        return TalnolorDateTime.fromDayAndTime(HciUtils.parseDate(j.getServiceDays().getBeginDate()).getDayNumber(), HciUtils.parseTime(j.getATime()));
    }

    // a weekday is only flagged if it is selected more than once in the service days
    private boolean[] toWeekdayFlags(HCISubscrDays day) {
        // Counts how often each weekday is selected. Character j of selectedDays is the j-th day
        // after the begin date, and it maps to weekday (j + startDay) % 7.
        int[] res = new int[7];
        // Taking the day number modulo 7 aligns position 0 with the begin date's weekday. For
        // example, with startDay 3 and "11111111" (eight ones), position 7 wraps to weekday 3
        // again, so only index 3 counts twice and only flags[3] ends up true.
        int startDay = HciUtils.parseDate(day.getBeginDate()).getDayNumber() % 7;
        String selectedDays = day.getSelectedDays();
        for (int j = 0; j < (selectedDays != null ? selectedDays.length() : 0); j++) {
            int adjustedDay = (j + startDay) % 7;
            if (selectedDays.charAt(j) == '1') {
                res[adjustedDay]++;
            }
        }

        boolean flags[] = new boolean[]{
                false,
                false,
                false,
                false,
                false,
                false,
                false,};
        // Converts the counts to flags using a threshold of more than one.
        for (int j = 0; j < res.length; j++) {
            if (res[j] > 1) flags[j] = true;
        }

        return flags;
    }

    /**
     * A non-zero regExtId takes precedence. Otherwise a PID filter selects the PID path, and with
     * neither, only the common fields from toDetails are set.
     */
    private void applyStatistics(PushAbo.PushAboBuilder trip, HCISubscrStatistics s) {
        if (s.getRegExtId() != 0) {
            applyRegStatistics(trip, s);
        } else if (hasFilterType(s.getJnyFltrL(), HCIJourneyFilterType.PID)) {
            applyPidStatistics(trip, s);
        }
    }

    /**
     * Stores the regExtId as the time offset, plus the monitor flags. No service days are read on
     * this path.
     */
    private void applyRegStatistics(PushAbo.PushAboBuilder trip, HCISubscrStatistics s) {
        trip.withTimeOffset(s.getRegExtId())
                .addFilter(joinMonitorFlags(s.getMonitorFlags()));
    }

    private boolean hasFilterType(List<HCIJourneyFilter> l, HCIJourneyFilterType x) {
        for (HCIJourneyFilter es : l) if (es.getType() == x) return true;
        return false;
    }

    /**
     * Service-day fields are applied only when service days exist. Unlike the other paths, this
     * one adds no monitor-flag filter.
     */
    private void applyPidStatistics(PushAbo.PushAboBuilder trip, HCISubscrStatistics s) {
        HCISubscrDays sd = s.getServiceDays();
        if (sd != null) {

            String date = sd.getEndDate();
            if (date != null) {
                trip.withStartTime(HciUtils.parseDate(date));
            }

            //weekdays
            boolean[] weekdays = parseWeekdays(sd.getSelectedWeekdays());
            trip.withWeekdays(weekdays);

            //interval start/stop
            if (sd.getBeginTime() != null && sd.getEndTime() != null) {
                // Both times are parsed with the same fixed date argument "0", so only the time of
                // day differs between start and end. The interval is set only when both times are
                // present.
                trip.withIntervalStart(HciUtils.parseDateTime("0", sd.getBeginTime()))
                        .withIntervalEnd(HciUtils.parseDateTime("0", sd.getEndTime()));
            }
        }

        HCIJourneyFilter filters = null;

        // The loop does not stop at the first match, so the last PID filter in the list is the one
        // whose value is used.
        for (HCIJourneyFilter f : s.getJnyFltrL()) {
            if (f.getType() == HCIJourneyFilterType.PID) {
                filters = f;
            }
        }

        if (filters != null) {
            trip.withTimeSpec(filters.getValue());
        }
    }

    /**
     * Joins the enum names with commas and no trailing separator; an empty list gives "". For
     * example, [A, B] gives "A,B".
     */
    private String joinMonitorFlags(List<HCISubscrMonitorFlags> l) {
        StringBuilder ret = new StringBuilder();

        for (HCISubscrMonitorFlags e : l) {
            if (ret.length() == 0) {
                ret.append(e.name());
            } else {
                ret.append(",").append(e.name());
            }
        }

        return ret.toString();
    }

    /**
     * The channel ids are used as the subscription's tags in toDetails.
     */
    private List<String> channelIds(List<HCISubscrChannel> x) {
        List<String> res = new ArrayList<>();
        for (HCISubscrChannel s : x) {
            res.add(s.getChannelId());
        }
        return res;
    }

    public boolean isChannelDeleted(HCIResult response) throws CodedException {
        checkNotEmpty(response);
        checkServiceErrors(response);
        return readChannelDeleted(response);
    }

    /**
     * Reports a non-OK delete status as false rather than throwing. Only a result of the wrong
     * type throws -2.
     */
    private boolean readChannelDeleted(HCIResult response) throws CodedException {
        boolean ret = false;
        HCIServiceResult sr = response.getSvcResL().get(0).getRes();

        if (sr instanceof HCIServiceResult_SubscrChannelDelete) {
            HCIServiceResult_SubscrChannelDelete deleteResult = (HCIServiceResult_SubscrChannelDelete) sr;
            ret = deleteResult.getResult().getResultCode() == HCISubscrResultCode.OK;
        } else throw new CodedException(-2, "Invalid result");

        return ret;
    }

    /**
     * A missing channel or user throws -10 or -9 through throwForStatus. Any other non-OK status
     * returns false, and unlike isChannelDeleted, a wrong result type also returns false instead
     * of throwing.
     */
    public boolean isChannelUpdated(HCIResult response) throws CodedException {
        checkNotEmpty(response);
        checkServiceErrors(response);
        boolean ret = false;
        HCIServiceResult sr = response.getSvcResL().get(0).getRes();

        if (sr instanceof HCIServiceResult_SubscrChannelUpdate) {
            HCISubscrResultStatus status = ((HCIServiceResult_SubscrChannelUpdate) sr).getResult();

            if (status.getResultCode() != HCISubscrResultCode.OK) {
                if (status.getExternalError() == HCISubscrError.NO_SUCH_CHANNEL ||
                        status.getExternalError() == HCISubscrError.NO_SUCH_USER) {

                    throwForStatus(status, "Result error");
                }
            }

            // At this point the status is either OK or non-OK with an error that was not mapped
            // above.
            ret = status.getResultCode() == HCISubscrResultCode.OK;
        }

        return ret;
    }

    /**
     * Follows the same rules as isChannelUpdated, but for subscription-update results: missing
     * channel or user throws, other failures and wrong result types return false.
     */
    public boolean isSubscrUpdated(HCIResult response) throws CodedException {
        checkNotEmpty(response);
        checkServiceErrors(response);
        boolean ret = false;
        HCIServiceResult sr = response.getSvcResL().get(0).getRes();

        if (sr instanceof HCIServiceResult_SubscrUpdate) {
            HCISubscrResultStatus status = ((HCIServiceResult_SubscrUpdate) sr).getResult();

            if (status.getResultCode() != HCISubscrResultCode.OK) {
                if (status.getExternalError() == HCISubscrError.NO_SUCH_CHANNEL ||
                        status.getExternalError() == HCISubscrError.NO_SUCH_USER) {

                    throwForStatus(status, "Result error");
                }
            }

            ret = status.getResultCode() == HCISubscrResultCode.OK;
        }

        return ret;
    }

    public List<RssSubscription> parseRssSubscriptions(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        return readRssSubscriptions(result);
    }

    /**
     * Walks every frame and keeps only detail results that carry an RSS part, pairing the feed
     * address with the subscription id. A non-OK status in any details frame aborts the whole
     * list.
     */
    private List<RssSubscription> readRssSubscriptions(HCIResult response) throws CodedException {
        List<RssSubscription> res = new ArrayList<>();

        for (HCIServiceResultFrame frame : response.getSvcResL()) {
            HCIServiceResult det = frame.getRes();

            if (det instanceof HCIServiceResult_SubscrDetails) {
                HCIServiceResult_SubscrDetails details = (HCIServiceResult_SubscrDetails) det;
                HCISubscrResultStatus status = details.getResult();
                if (status.getResultCode() != HCISubscrResultCode.OK)
                    throwForStatus(status, "Result error");


                if (details.getRssSubscr() != null) {
                    res.add(new RssSubscription(details.getRssSubscr().getRssAddress(),
                            details.getSubscrId().toString()));
                }
            }
        }

        return res;
    }

    /**
     * Always throws, so callers that call this inside an if can rely on nothing after it running.
     * For example, an external NO_SUCH_USER error gives CodedException(-9, "No such user")
     * whatever the fallback message is; other errors get -2 with the fallback message.
     */
    private void throwForStatus(HCISubscrResultStatus status, String defaultMessage)
            throws CodedException {
        int code = -2;
        String message = defaultMessage;

        if (status.getExternalError() == HCISubscrError.NO_SUCH_CHANNEL) {
            code = -10;
            message = "No such channel";
        } else if (status.getExternalError() == HCISubscrError.NO_SUCH_USER) {
            code = -9;
            message = "No such user";
        }

        throw new CodedException(code, message);
    }

    /**
     * Only a user-delete result in the first frame has its status checked, and other result types
     * return normally. A non-OK status throws plain -2 without the missing-user mapping.
     */
    public void checkUserDelete(HCIResult result) throws CodedException {
        checkNotEmpty(result);
        checkServiceErrors(result);
        HCIServiceResult det = result.getSvcResL().get(0).getRes();
        if (det instanceof HCIServiceResult_SubscrUserDelete) {
            HCIServiceResult_SubscrUserDelete res = (HCIServiceResult_SubscrUserDelete) det;
            if (res.getResult().getResultCode() != HCISubscrResultCode.OK) {
                throw new CodedException(-2, "Result error");
            }
        }
    }
}
