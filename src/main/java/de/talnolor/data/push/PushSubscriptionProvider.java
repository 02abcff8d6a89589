/*
 * Serves the subscriptions of one push response to a KeyedDataSource consumer. Each accessor scans
 * the "subscriptions" array for the item whose "id" equals the given key, reads the wanted field,
 * and on a miss delegates to the provider set through setFallback, so a chain of providers answers
 * as one source. optString turns one history event into display text: the event's own message if
 * present, else optionally the connection event's server message, else lines built by
 * buildEventText for each section info plus departed and will-arrive notes. getKeys lists only
 * top-level subscriptions of this provider, then those of the fallback chain.
 */
package de.talnolor.data.push;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the "subscriptions" array of one push response to KeyedDataSource, keyed by subscription id;
 * any id not found here is looked up in the fallback provider, so providers can be chained.
 */
public class PushSubscriptionProvider implements KeyedDataSource {

    private final Context context;
    /**
     * Null ends the lookup chain; an id unknown to every provider then yields -1, 0 or null
     * depending on the accessor.
     */
    private PushSubscriptionProvider fallback = null;
    private final JSONObject subscriptionData;
    /**
     * Returned by optInt for every id held here, whatever its position in the array, so it
     * identifies the provider rather than the subscription.
     */
    private final int subscriptionOffset;

    public PushSubscriptionProvider(Context context, JSONObject object, int offset) {
        this.context = context;
        subscriptionData = object;
        subscriptionOffset = offset;
    }

    public void setFallback(PushSubscriptionProvider fb) {
        fallback = fb;
    }

    @Override
    public int optInt(String tag) throws JSONException {
        // get throws JSONException when "subscriptions" is absent, and the cast assumes it holds
        // an array; the other accessors share this precondition.
        JSONArray subscriptions = (JSONArray) subscriptionData.get("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject item = (JSONObject) subscriptions.get(i);
            if (item.getString("id").equals(tag)) {
                // Example: with providers at offsets 0 and 5 chained, an id found only in the
                // second yields 5, not its array index.
                return subscriptionOffset;
            }
        }
        if (fallback != null) {
            return fallback.optInt(tag);
        }
        return -1;
    }

    @Override
    public Vector<String> getKeys() throws JSONException {
        Vector<String> keys = new Vector<>();
        JSONArray subscriptions = (JSONArray) subscriptionData
                .get("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject item = (JSONObject) subscriptions.get(i);
            // Child subscriptions (non-zero "parent") are left out of the keys but can still be
            // looked up by id in the other accessors.
            if (!item.has("parent") || item.getInt("parent") == 0) {
                keys.addElement(item.getString("id"));
            }
        }
        if (fallback != null) {
            // Fallback keys come after this provider's own; an id present in both appears twice.
            keys.addAll(fallback.getKeys());
        }
        return keys;
    }

    @Override
    public int getEventCount(String tag) throws JSONException {
        JSONArray subscriptions = (JSONArray) subscriptionData.get("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject item = (JSONObject) subscriptions.get(i);
            if (item.getString("id").equals(tag)) {
                // A found item without "statusHistory" or "eventCount" throws instead of returning
                // 0; 0 only means no provider holds the id.
                return item.getJSONObject("statusHistory").getInt("eventCount");
            }
        }
        if (fallback != null) {
            return fallback.getEventCount(tag);
        }
        return 0;
    }

    @Override
    public String optString(String subscriptionId, int eventIndex)
            throws JSONException {
        JSONArray subscriptions = (JSONArray) subscriptionData.get("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject item = (JSONObject) subscriptions.get(i);
            if (item.getString("id").equals(subscriptionId)) {
                JSONObject event = item.getJSONObject("statusHistory")
                        .getJSONArray("rtEventHistory").getJSONObject(eventIndex);
                // optString with a default of "" turns a missing "msg" into the empty case that
                // triggers building the text.
                String msg = event.optString("msg","");
                if (msg.length() == 0) {
                    JSONObject connEvent = event.getJSONObject("rtConnectionEvent");
                    msg = connEvent.optString("msg","");
                    // The server text is used only when the configuration enables it and the text
                    // is non-empty.
                    if (MainConfig.getInstance().usesServerMessagesForSinglePush() && msg.length() > 0) {
                        return msg;
                    } else {
                        // Clearing msg keeps an unused server text out of the lines assembled
                        // below.
                        msg = "";
                    }

                    JSONArray messages = connEvent.getJSONArray("rtConsectionInfos");
                    for (int j = 0; j < messages.length(); j++) {
                        JSONObject eventMsg = messages.getJSONObject(j);
                        String m = buildEventText(context, eventMsg);
                        // Sections that produce no visible text are skipped so no blank lines
                        // appear.
                        if (m == null || m.trim().length() == 0) {
                            continue;
                        }

                        // A newline is added only before a part when text already exists, so the
                        // result never starts or ends with a separator.
                        if (msg.length() > 0) {
                            msg += "\n";
                        }
                        msg += m;
                    }

                    // The departed and will-arrive notes follow the section texts, in that order,
                    // each on its own line.
                    if (connEvent.optBoolean("infoDepartured", false)) {
                        if (msg.length() > 0) {
                            msg += "\n";
                        }
                        msg += context.getString(R.string.haf_push_departed);
                    }

                    if (connEvent.optBoolean("infoWillArrive", false)) {
                        if (msg.length() > 0) {
                            msg += "\n";
                        }
                        msg += context.getString(R.string.haf_push_will_arrive);
                    }
                }
                return msg;
            }
        }
        if (fallback != null) {
            return fallback.optString(subscriptionId, eventIndex);
        }
        return null;
    }

    @Override
    public TalnolorDateTime getTime(String subscriptionId, int eventIndex)
            throws JSONException {
        JSONArray subscriptions = (JSONArray) subscriptionData.get("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject item = (JSONObject) subscriptions.get(i);
            if (item.getString("id").equals(subscriptionId)) {
                JSONObject event = item.getJSONObject("statusHistory")
                        .getJSONArray("rtEventHistory").getJSONObject(eventIndex);
                // "received" is required; a missing field or a found id with too few events throws
                // rather than returning null.
                return TalnolorDateTime.parseIso(event.getString("received"));
            }
        }
        if (fallback != null) {
            return fallback.getTime(subscriptionId, eventIndex);
        }
        return null;
    }

    @Override
    public TalnolorDateTime optTime(String subscriptionId, int eventIndex)
            throws JSONException {
        // Identical to getTime, so errors are not turned into null here.
        return getTime(subscriptionId, eventIndex);
    }

    @Override
    public String getStatus(String subscriptionId) throws JSONException {
        JSONArray subscriptions = (JSONArray) subscriptionData.get("subscriptions");
        for (int i = 0; i < subscriptions.length(); i++) {
            JSONObject item = (JSONObject) subscriptions.get(i);
            if (item.getString("id").equals(subscriptionId)) {
                return item.getString("status");
            }
        }
        if (fallback != null) {
            return fallback.getStatus(subscriptionId);
        }
        return null;
    }

    /**
     * Describes one section of the subscribed connection. Each of the optional flags "xj", "xc",
     * "xb" and "xa" adds a possible or not-possible sentence; a missing flag throws inside its own
     * try and just omits that sentence. When "xj", "xb" and "xa" are all missing, a timetable
     * block with stations, platforms, times and delays is written instead.
     */
    private String buildEventText(Context ctx, JSONObject subscription)
            throws JSONException {
        String journeyName = subscription.getString("c") + " " + subscription
                .getString("nr");
        String boardingStationName = subscription.getString("ssName");
        String alightingStationName = subscription.getString("dsName");

        // Set only when some free text id carries one of the two prefixes; a missing "freeTextIds"
        // array counts as no tips.
        boolean hasTips;
        try {
            JSONArray freeTextIds = subscription.getJSONArray("freeTextIds");
            hasTips = false;
            for (int i = 0; i < freeTextIds.length(); i++) {
                String freeTextId = freeTextIds.getString(i);
                if (freeTextId != null && (freeTextId.startsWith("HIM_FREETEXT_") || freeTextId.startsWith("RIS_HIM_FREETEXT_"))) {
                    hasTips = true;
                    break;
                }
            }
        } catch (JSONException e) {
            hasTips = false;
        }

        String tipMessage = "";
        if (hasTips) {
            // The tips note is appended after everything else, on its own line.
            tipMessage = "\n" + ctx.getString(R.string.haf_ov_rt_messages);
        }

        StringBuffer message = new StringBuffer();
        String xj = null;
        try {
            xj = subscription.getString("xj");
            // Boolean.parseBoolean is true only for "true" in any letter case, so any other value,
            // such as "1", selects the possible text.
            if (Boolean.parseBoolean(xj)) {
                message.append(ctx.getString(R.string.haf_push_journey_not_possible,
                        boardingStationName, alightingStationName, journeyName));
            } else {
                message.append(ctx.getString(R.string.haf_push_journey_possible,
                        boardingStationName, alightingStationName, journeyName));
            }
        } catch (JSONException ignored) {
        }

        try {
            if (Boolean.parseBoolean(subscription.getString("xc"))) {
                message.append(ctx.getString(
                        R.string.haf_push_changing_not_possible,
                        alightingStationName));
            } else {
                message.append(ctx.getString(R.string.haf_push_changing_possible,
                        alightingStationName));
            }
        } catch (JSONException ignored) {
        }

        String xb = null;
        try {
            xb = subscription.getString("xb");
            if (Boolean.parseBoolean(xb)) {
                message.append(ctx.getString(R.string.haf_push_boarding_not_possible,
                        journeyName, boardingStationName));
            } else {
                message.append(ctx.getString(R.string.haf_push_boarding_possible,
                        journeyName, boardingStationName));
            }
        } catch (JSONException ignored) {
        }

        String xa = null;
        try {
            xa = subscription.getString("xa");
            // Only the alighting sentence is put on a new line; the journey, changing and boarding
            // sentences are joined without separators.
            if (message.length() > 0) {
                message.append("\n");
            }
            if (Boolean.parseBoolean(xa)) {
                message.append(ctx.getString(R.string.haf_push_alighting_not_possible,
                        journeyName, alightingStationName));
            } else {
                message.append(ctx.getString(R.string.haf_push_alighting_possible,
                        journeyName, alightingStationName));
            }
        } catch (JSONException ignored) {
        }

        // Without any possibility flags, describe the journey with times and platforms instead
        if (xb == null && null == xa && null == xj) {
            // "xc" is not checked here, so a changing sentence can precede the timetable block.
            if (message.length() > 0) {
                message.append("\n");
            }
            message.append(journeyName);

            message.append("\n");
            message.append(boardingStationName);

            try {
                String platform = subscription.getString("sp");
                message.append(", ")
                        .append(ctx.getString(R.string.haf_platform))
                        .append(" ").append(platform);
            } catch (JSONException ignored) {
            }

            // "st" is required: a missing field throws out of buildEventText and so out of
            // optString, unlike platform and delay.
            TalnolorDateTime departureTime = TalnolorDateTime
                    .parseIso(subscription.getString("st"));
            message.append(" ")
                    .append(ctx.getString(R.string.haf_departure_short))
                    .append(" ");

            // The date is shown only when the departure falls on another day than today, e.g. a
            // departure tomorrow at 00:10 gets its date first.
            if (new TalnolorDateTime().getDayNumber() != departureTime.getDayNumber()) {
                message.append(DisplayFormatter.formatDateWithStyle(ctx, departureTime, true, DisplayFormatter.DateStyle.NORMAL)).append(" ");
            }

            message.append(DisplayFormatter.formatTimeOnly(ctx, departureTime));

            try {
                // A missing "sd" simply omits the delay text.
                int departureDelay = subscription.getInt("sd");
                StopTimeFormatter formatter = new StopTimeFormatter(ctx);
                message.append(formatter.formatDelayText(departureDelay, false));
            } catch (JSONException ignored) {
            }

            message.append("\n");
            message.append(alightingStationName);

            try {
                String platform = subscription.getString("dp");
                message.append(", ")
                        .append(ctx.getString(R.string.haf_platform))
                        .append(" ").append(platform);
            } catch (JSONException ignored) {
            }

            // "dt" is required just like "st".
            TalnolorDateTime arrivalTime = TalnolorDateTime
                    .parseIso(subscription.getString("dt"));
            message.append(" ")
                    .append(ctx.getString(R.string.haf_arrival_short))
                    .append(" ");

            // Same rule as for departure: the date appears only when the arrival day differs from
            // today.
            if (new TalnolorDateTime().getDayNumber() != arrivalTime.getDayNumber()) {
                message.append(DisplayFormatter.formatDateWithStyle(ctx, arrivalTime, true, DisplayFormatter.DateStyle.NORMAL)).append(" ");
            }

            message.append(DisplayFormatter.formatTimeOnly(ctx, arrivalTime));

            try {
                int arrivalDelay = subscription.getInt("dd");
                StopTimeFormatter formatter = new StopTimeFormatter(ctx);
                message.append(formatter.formatDelayText(arrivalDelay, false));
            } catch (Exception ignored) {
            }
        }
        // Tips come last so they follow either the flag sentences or the timetable block.
        return message.append(tipMessage).toString();
    }
}
