/*
 * Builds push subscriptions of three kinds: an interval subscription from a connection request, a
 * journey subscription for a stop range of one connection, and a subscription for one concrete
 * connection. Each public factory picks its representation from AppConfig. With the HCI push flag
 * set it fills a PushAbo builder. Otherwise it wraps a JSON document, assembled from the
 * SUBSCRIPTION, CONNECTION and CONNSECTION templates of the haf_json raw properties, in a
 * JsonSubscription. Afterwards resource defaults for lead time, delay and monitor flags are
 * applied. findRequest supplies a missing request from the recent connections or the connection
 * history.
 */
package de.talnolor.notification.subscription;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Place;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushAbo;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.history.ConnectionEntry;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.push.JsonSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushSubscriptionFactory {

    /**
     * Returns null when no request is passed and none is found, or when findRequest is false.
     * Otherwise the request gets the connection's start day, the first part's time value and the
     * configured default push interval. journeyVariant is used only on the HCI branch and only
     * when it is non-null.
     */
    public static PushSubscription createSubscription(Context context, FullConnection c, ConnectionRequest request, boolean findRequest, String journeyVariant) {
        PushSubscription subscription;

        //If the request is null, we try to find a matching request in the history
        if (request == null && findRequest) {
            request = findRequest(c);
        }

        if (request == null) {
            return null;
        }

        // The setters below act on this new instance rather than on the caller's request object.
        request = new ConnectionRequest(request);

        request.setActive(true);
        request.setTime(new TalnolorDateTime(c.getStart().getDayNumber(), c.getFirstPart().getDuration()));
        request.setPeriod(AppConfig.getInstance().getPushDefaultIntervalMinutes());

        if (AppConfig.getInstance().isPushHciEnabled()) {
            if (journeyVariant != null) {
                request.setRequestVariant(journeyVariant);
            }

            PushAbo.PushAboBuilder builder = new PushAbo.PushAboBuilder();
            builder.withRequest(request);
            builder.withDescription("ACTIVE");
            // Tags hold at most one entry: the title of the push channel stored for the current
            // registration user id.
            builder.withTags(getRegistrationUsers(context));
            subscription = builder.build();
        } else {
            // Non-HCI interval subscriptions carry only the template JSON with the default repeat
            // days; no connection sections are added.
            subscription = new JsonSubscription("ACTIVE", buildDefaultJson(context), request, null, null);
        }

        subscription.setPriority(context.getResources().getInteger(R.integer.haf_push_lead_time_minutes_default));
        subscription.setTrackNumber(context.getResources().getInteger(R.integer.haf_push_delay_minutes_default));
        // Seven monitor flags, with the first five set and the last two cleared. Only this factory
        // calls setFlags; the journey and connection factories do not.
        subscription.setFlags(new boolean[]{true, true, true, true, true, false, false});
        subscription.setOperatorName(context.getResources().getString(R.string.haf_push_monitorflags_flags_interval_default));
        return subscription;
    }

    /**
     * Returns an empty list when no channel is stored for the user id, so the builder then
     * receives no tags.
     */
    private static List<String> getRegistrationUsers(Context context) {
        List<String> users = new ArrayList<>();
        PushChannel channel = ChannelStorage.loadChannel(PushRegistrationHandler.getInstance().getUserId(context));
        if (channel != null) {
            users.add(channel.getTitle());
        }
        return users;
    }

    /**
     * locations, start and end are indexed per stop. startIndex and destinationIndex must be valid
     * for all three arrays, and on the non-HCI branch also for the connection's section list. The
     * earliest time comes from the start stop and the latest time from the destination stop.
     */
    public static PushSubscription createJourneySubscription(Context context, Connection c, Place[] locations, int startIndex,
                                                  int destinationIndex, TalnolorDateTime[] start, TalnolorDateTime[] end) {
        PushSubscription subscription;

        if (AppConfig.getInstance().isPushHciEnabled()) {
            PushAbo.PushAboBuilder builder = new PushAbo.PushAboBuilder();
            builder.withJourney(c);
            builder.withStartStop(locations[startIndex]);
            builder.withEarliest(start[startIndex]);
            if (end[destinationIndex] != null) {
                builder.withLatest(end[destinationIndex]);
            } else {
                builder.withLatest(start[destinationIndex]);
            }
            builder.withEndStop(locations[destinationIndex]);
            builder.withDescription("ACTIVE");
            builder.withTags(getRegistrationUsers(context));
            subscription = builder.build();
        } else {
            // The checksum covers only the sections from startIndex to destinationIndex and uses
            // the ANYDAY type. It is stored with the subscription alongside the route stop notes.
            String checksum = ConnectionUtils.getChecksumForRange(c, TalnolorDataTypes.ConnectionChecksumType.ANYDAY,
                    startIndex, destinationIndex);

            // Builds a fresh request from the start stop to the destination stop, timed at the
            // start stop. Unlike the other two factories, it is not derived from a stored request
            // and gets no period.
            ConnectionRequest request = new ConnectionRequest(locations[startIndex],
                    locations[destinationIndex], start[startIndex]);
            request.setActive(true);
            String journeyJson = buildJourneyJson(context, c, startIndex, destinationIndex);
            subscription = new JsonSubscription("ACTIVE", journeyJson, request,
                    DisplayFormatter.buildRouteStopNotes(context, c), checksum);
        }

        subscription.setPriority(context.getResources().getInteger(R.integer.haf_push_lead_time_minutes_default));
        subscription.setTrackNumber(context.getResources().getInteger(R.integer.haf_push_delay_minutes_default));
        subscription.setOperatorName(context.getResources().getString(R.string.haf_push_monitorflags_flags_journey_default));

        return subscription;
    }

    /**
     * Uses the same request lookup and null result as createSubscription. Here, though, the period
     * is set to 0 instead of the configured default interval, and the concrete connection itself
     * is attached.
     */
    public static PushSubscription createConnectionSubscription(Context context, FullConnection c, ConnectionRequest request, boolean findRequest) {
        PushSubscription subscription;

        //If the request is null, we try to find a matching request in the history
        if (request == null && findRequest) {
            request = findRequest(c);
        }

        if (request == null) {
            return null;
        }

        request = new ConnectionRequest(request);

        request.setActive(true);
        request.setTime(new TalnolorDateTime(c.getStart().getDayNumber(), c.getFirstPart().getDuration()));
        request.setPeriod(0);

        if (AppConfig.getInstance().isPushHciEnabled()) {
            PushAbo.PushAboBuilder builder = new PushAbo.PushAboBuilder();
            builder.withRequest(request);
            builder.withConnection(c);
            builder.withDescription("ACTIVE");
            builder.withTags(getRegistrationUsers(context));
            subscription = builder.build();
        } else {
            subscription = new JsonSubscription("ACTIVE", buildConnectionJson(context, c), request,
                    c.getTimeInfo().toString(), c.getDisplayName());
            ((JsonSubscription) subscription).setTrainCategory(c);
        }

        subscription.setPriority(context.getResources().getInteger(R.integer.haf_push_lead_time_minutes_default));
        subscription.setTrackNumber(context.getResources().getInteger(R.integer.haf_push_delay_minutes_default));
        subscription.setOperatorName(context.getResources().getString(R.string.haf_push_monitorflags_flags_connection_default));

        return subscription;
    }

    /**
     * Returns null when the connection is in neither store or the found entry is not a
     * ConnectionEntry. The recent connections are searched first, so a match there wins over the
     * connection history.
     */
    public static ConnectionRequest findRequest(FullConnection c) {
        ConnectionRequest request = null;
        //Look up the request in the recent connections first
        StoredEntry<FullConnection> entry = HistoryManager.getRecentConnections().getEntry(c);
        if (entry == null) {
            //If not found there, try the connection history
            entry = ConnectionHistory.getInstance().getEntry(c);
        }

        // instanceof also rejects a null entry, so no separate null check is needed.
        if (entry instanceof ConnectionEntry) {
            request = ((ConnectionEntry) entry).getConnection();
        }
        return request;
    }

    /**
     * Each template is parsed anew on every call, so changes made here never carry over to later
     * calls. Any JSONException, for example a CONNECTION template without a serviceDays object, is
     * printed and yields an empty string.
     */
    private static String buildConnectionJson(Context context, FullConnection c) {
        String result = "";
        Hashtable<String, String> rawProperties = AppUtils.loadRawProperties(context, "haf_json");
        String subscriptionResource = rawProperties.get("SUBSCRIPTION");
        String connectionResource = rawProperties.get("CONNECTION");
        String connSectionResource = rawProperties.get("CONNSECTION");
        try {
            JSONObject subScription = (JSONObject) new JSONTokener(subscriptionResource).nextValue();
            JSONObject sub = subScription.getJSONObject("subscription");
            JSONArray consections = new JSONArray();
            // Only MultiConnection parts become sections and other part types are skipped, so the
            // array can be shorter than getPartCount().
            for (int i = 0; i < c.getPartCount(); i++) {
                if (c.getPartAt(i) instanceof MultiConnection) {
                    MultiConnection connectionSection = (MultiConnection) c.getPartAt(i);
                    JSONObject consection = (JSONObject) new JSONTokener(connSectionResource).nextValue();
                    if (connectionSection.getRemark() == null || connectionSection.getRemark().length() == 0) {
                        // A null or empty remark is replaced by the placeholder xxx, so the c
                        // field is never empty.
                        consection.put("c", "xxx");
                    } else {
                        consection.put("c", connectionSection.getRemark());
                    }
                    consection.put("tna", connectionSection.getId());

                    // The train number falls back from line name to note to id, taking the first
                    // value that is neither null nor empty.
                    String trainNumber = connectionSection.getLineName();
                    if ("".equals(trainNumber) || trainNumber == null) {
                        trainNumber = connectionSection.getNote();
                    }
                    if ("".equals(trainNumber) || trainNumber == null) {
                        trainNumber = connectionSection.getId();
                    }

                    consection.put("nr", trainNumber);
                    consection.put("ss", connectionSection.getFrom().getOrigin().getSubIndex());
                    consection.put("ssName", connectionSection.getFrom().getOrigin().getLabel());
                    // Both section times use the connection's start day combined with the
                    // section's minute values.
                    consection.put("st", TalnolorDateTime.fromDayAndTime(c.getStart().getDayNumber(),
                            connectionSection.getFrom().getDuration()).formatIsoTime(true));
                    consection.put("ds", connectionSection.getTo().getOrigin().getSubIndex());
                    consection.put("dsName", connectionSection.getTo().getOrigin().getLabel());
                    consection.put("dt", TalnolorDateTime.fromDayAndTime(c.getStart().getDayNumber(),
                            connectionSection.getTo().getMinutesDelay()).formatIsoTime(true));
                    consections.put(consection);
                }
            }
            JSONObject conn = (JSONObject) new JSONTokener(connectionResource).nextValue();
            sub.put("connection", conn);
            // accumulate attaches the array under consections without discarding a value the
            // template may already hold there.
            conn.accumulate("consections", consections);
            JSONObject serviceDays = (JSONObject) conn.get("serviceDays");
            String selectable = c.getTimeInfo().getLabel();
            serviceDays.put("selectable", selectable);
            int beginCount = 0;
            int selectStart = 0;

            if (selectable != null) {
                beginCount = selectable.length();
            }
            // selected has the same length as the selectable label; a null label yields an empty
            // string.
            char[] selected = new char[beginCount];

            int beginDayNumber = c.getTimeInfo().getStart().getDayNumber();
            // selectStart is the offset of the connection's start day from the first day of the
            // time info. Example: begin day 100, start day 102 and a label of length 5 give 00100.
            // An offset outside 0 to length-1 leaves every character at 0.
            selectStart = c.getStart().getDayNumber() - beginDayNumber;

            for (int j = 0; j < selected.length; j++) {
                if (j != selectStart) {
                    selected[j] = '0';
                } else {
                    selected[j] = '1';
                }
            }
            serviceDays.put("selected", new String(selected));
            serviceDays.put("begin", c.getTimeInfo().getStart().formatDate());
            serviceDays.put("end", c.getTimeInfo().getEnd().formatDate());

            // result is assigned only after every step has succeeded, so a JSONException returns
            // the empty string rather than a partial document.
            result = subScription.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the interval subscription JSON: the connection template with no sections, plus
     * selectedWeekdays read from the PUSH_DEFAULT_DAYS_REPEAT option, with the concatenated string
     * passed as its second argument.
     */
    private static String buildDefaultJson(Context context) {
        String result = "";
        Hashtable<String, String> rawProperties = AppUtils.loadRawProperties(context, "haf_json");
        String subscriptionResource = rawProperties.get("SUBSCRIPTION");
        String connectionResource = rawProperties.get("CONNECTION");
        try {
            JSONObject subScription = (JSONObject) new JSONTokener(subscriptionResource).nextValue();
            JSONObject sub = subScription.getJSONObject("subscription");
            JSONObject conn = (JSONObject) new JSONTokener(connectionResource).nextValue();
            sub.put("connection", conn);
            JSONObject serviceDays = (JSONObject) conn.get("serviceDays");
            serviceDays.put("selectedWeekdays", AppConfig.getInstance().getStringOption("PUSH_DEFAULT_DAYS_REPEAT", "1" +
                    "111100"));
            result = subScription.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty string when the connection has no section list or the list is empty, and
     * also on a JSONException, which is ignored without logging. Produces exactly one section
     * spanning startIndex to destinationIndex, dated on the journey's start day.
     */
    private static String buildJourneyJson(Context context, Connection c, int startIndex, int destinationIndex) {
        String result = "";
        Journey journey = c.getSectionList();
        if (journey != null && journey.getSectionCount() != 0) {
            Hashtable<String, String> rawProperties = AppUtils.loadRawProperties(context, "haf_json");
            String subscriptionResource = rawProperties.get("SUBSCRIPTION");
            String connectionResource = rawProperties.get("CONNECTION");
            String connSectionResource = rawProperties.get("CONNSECTION");
            try {
                JSONObject subScription = (JSONObject) new JSONTokener(subscriptionResource).nextValue();
                JSONObject sub = subScription.getJSONObject("subscription");
                JSONArray consections = new JSONArray();
                JSONObject consection = (JSONObject) new JSONTokener(connSectionResource).nextValue();
                if (c.getRemark() == null || c.getRemark().length() == 0) {
                    consection.put("c", "xxx");
                } else {
                    consection.put("c", c.getRemark());
                }
                consection.put("tna", c.getId());
                String trainNumber = c.getLineName();
                if ("".equals(trainNumber) || trainNumber == null) {
                    trainNumber = c.getNote();
                }
                if ("".equals(trainNumber) || trainNumber == null) {
                    trainNumber = c.getId();
                }
                consection.put("nr", trainNumber);
                consection.put("ss", journey.getSection(startIndex).getOrigin().getSubIndex());
                consection.put("ssName", journey.getSection(startIndex).getOrigin().getLabel());
                consection.put("st", TalnolorDateTime.fromDayAndTime(journey.getStartTime().getDayNumber(),
                        journey.getSection(startIndex).getDuration()).formatIsoTime(true));
                consection.put("ds", journey.getSection(destinationIndex).getOrigin().getSubIndex());
                consection.put("dsName", journey.getSection(destinationIndex).getOrigin().getLabel());
                // A negative minute value at the destination falls back to that section's
                // getDuration value for dt.
                int time = journey.getSection(destinationIndex).getMinutesDelay();
                if (time < 0) {
                    time = journey.getSection(destinationIndex).getDuration();
                }
                consection.put("dt", TalnolorDateTime.fromDayAndTime(journey.getStartTime().getDayNumber(), time).formatIsoTime(true));
                consections.put(consection);
                JSONObject conn = (JSONObject) new JSONTokener(connectionResource).nextValue();
                sub.put("connection", conn);
                conn.accumulate("consections", consections);

                JSONObject serviceDays = (JSONObject) conn.get("serviceDays");
                // serviceDays is filled only from the first time span; without spans it stays as
                // in the template. The selected mask is built as in buildConnectionJson, but from
                // the journey's start day.
                if (journey.getTimes() != null && journey.getTimes().size() > 0) {
                    TimeSpan span = journey.getTimes().get(0).getValue();
                    String selectable = span.getLabel();
                    serviceDays.put("selectable", selectable);
                    int beginCount = 0;
                    int selectStart = 0;

                    if (selectable != null) {
                        beginCount = selectable.length();
                    }
                    char[] selected = new char[beginCount];

                    int beginDayNumber = span.getStart().getDayNumber();
                    selectStart = journey.getStartTime().getDayNumber() - beginDayNumber;

                    for (int j = 0; j < selected.length; j++) {
                        if (j != selectStart) {
                            selected[j] = '0';
                        } else {
                            selected[j] = '1';
                        }
                    }

                    serviceDays.put("selected", new String(selected));
                    serviceDays.put("begin", span.getStart().formatDate());
                    serviceDays.put("end", span.getEnd().formatDate());
                }
                result = subScription.toString();
            } catch (JSONException ignored) {
            }
        }
        return result;
    }
}
