/*
 * Static helpers that turn transit data into display text: dates, times, durations, distances,
 * platforms, directions, stop ranges and HTML note blocks. Most methods read a pattern from a
 * string resource, fill in values and read app-wide switches from the MainConfig singleton, so
 * output depends on both the resource locale and configuration. Duration integers are hhmm-packed
 * in formatDuration, formatDurationText and formatRelationAvailability, but plain minutes in
 * formatDurationShort. The note builders concatenate resource fragments into one HTML string and
 * parse it with Html.fromHtml, optionally resolving img tags through
 * DrawableUtils.ContextImageGetter. Nothing is cached between calls: each call builds its own
 * formatters, collators and builders.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import de.talnolor.app.MainConfig;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.Journey;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.ValueEntry;
import de.talnolor.data.Validity;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.ui.span.DrawableSpan;

import java.math.RoundingMode;
import java.text.Collator;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and stateless, so methods may be called in any order from anywhere that
 * has a Context.
 */
public class DisplayFormatter {
    /**
     * Selects which date-pattern string resource formatDateWithStyle uses; NORMAL falls through to
     * the default pattern.
     */
    public enum DateStyle {
        NORMAL, DESCRIPTION, SHORT, SHORT_NODAY, VERY_SHORT, LONG
    }

    /**
     * Looks a string up by resource name at run time; getIdentifier returns 0 when the name is
     * missing, and a null key is mapped to 0 directly.
     */
    public static String getStringResource(Context context, String key, int template) {
        String text = null;
        Resources res = context.getResources();
        int num = key != null ? res.getIdentifier(key, "string", context.getPackageName()) : 0;
        // Order of fallbacks: the named resource wins, then the template id, and a template of -1
        // means no fallback, so the method returns null.
        if (num != 0) {
            text = res.getString(num);
        } else if (template != -1) {
            text = res.getString(template);
        }
        return text;
    }

    /**
     * Like getStringResource but the fallback is a literal string: a null key or an unknown name
     * both return template unchanged, which may itself be null.
     */
    public static String getStringResourceOrDefault(Context context, String key, String template) {
        if (key == null)
            return template;
        String text = template;
        Resources res = context.getResources();
        int num = res.getIdentifier(key, "string", context.getPackageName());
        if (num != 0) {
            text = res.getString(num);
        }
        return text;
    }

    public static String formatDate(Context context, TalnolorDateTime dateTime) {
        return formatDateWithStyle(context, dateTime, false, DateStyle.NORMAL);
    }

    /**
     * Formats the date with a pattern chosen by style and the resource locale; unless plain is
     * set, a today/yesterday/tomorrow word is prefixed through the relative format resource.
     */
    public static String formatDateWithStyle(Context context, TalnolorDateTime dateTime, boolean plain, DateStyle style) {
        Resources resource = context.getResources();
        Locale locale = resource.getConfiguration().locale;

        int dateFormat = R.string.haf_date_format;
        if (style.equals(DateStyle.DESCRIPTION)) {
            dateFormat = R.string.haf_descr_date_format;
        } else if (style.equals(DateStyle.SHORT)) {
            dateFormat = R.string.haf_date_format_short;
        } else if (style.equals(DateStyle.SHORT_NODAY)) {
            dateFormat = R.string.haf_date_format_short_noday;
        } else if (style.equals(DateStyle.VERY_SHORT)) {
            dateFormat = R.string.haf_date_format_xshort;
        } else if (style.equals(DateStyle.LONG)) {
            dateFormat = R.string.haf_date_format_long;
        }

        // The pattern comes from resources so each locale can reorder fields; SimpleDateFormat is
        // built per call.
        String pattern = context.getString(dateFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        String result = sdf.format(new Date(dateTime.getZonedMillis()));

        String relative = "";
        if (!plain) {
            TalnolorDateTime today = new TalnolorDateTime();
            // Midnight of the current day in the same zoned-millisecond scale as dateTime, so the
            // comparisons below are done in one time base.
            long startOfToday = TalnolorDateTime.fromDayAndTime(today.getDayNumber(), 0).getZonedMillis();
            // Half-open windows of 86,400,000 ms: [start, start+1 day) is today, [start-1 day,
            // start) is yesterday, [start+1 day, start+172,800,000) is tomorrow; any other date
            // gets no relative word.
            if (startOfToday <= dateTime.getZonedMillis() && dateTime.getZonedMillis() < startOfToday + 3600 * 24 * 1000) {
                relative = context.getString(R.string.haf_date_today);
            } else if (startOfToday - 3600 * 24 * 1000 <= dateTime.getZonedMillis() && dateTime.getZonedMillis() < startOfToday) {
                relative = context.getString(R.string.haf_date_yesterday);
            } else if (startOfToday + 3600 * 24 * 1000 <= dateTime.getZonedMillis() && dateTime.getZonedMillis() < startOfToday + 3600 * 24 * 2000) {
                relative = context.getString(R.string.haf_date_tomorrow);
            }
            // Only when a relative word was found is the date wrapped; otherwise the plain
            // formatted date is returned.
            if (relative.length() != 0) {
                result = context.getString(R.string.haf_date_format_relative, relative, result);
            }
        }

        return result;
    }

    /**
     * Picks one of four time patterns from the 24-hour setting and the seconds flag; in 12-hour
     * mode a separate am/pm resource is appended after formatting.
     */
    public static String formatTime(Context context, TalnolorDateTime dateTime, boolean seconds) {
        int pattern;
        Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;
        SimpleDateFormat sdf;
        pattern = (MainConfig.getInstance().isTwentyFourHourTime()) ? (seconds)?(R.string.haf_time_format_seconds_24):(R.string.haf_time_format_24) : (seconds)?(R.string.haf_time_format_seconds_12):(R.string.haf_time_format_12);
        sdf = new SimpleDateFormat(context.getString(pattern), locale);
        String result = sdf.format(new Date(dateTime.getZonedMillis()));
        if (!MainConfig.getInstance().isTwentyFourHourTime()) {
                // Hour taken from the hhmm value of getHourMinute: 1430 gives 14, which is 12 or
                // more, so the pm string is used; 0930 gives 9 and the am string.
                int h = dateTime.getHourMinute()/100 % 100;
                int r = (h < 12) ? R.string.haf_time_am : R.string.haf_time_pm;
                result = result + context.getResources().getString(r);
        }
        return result;
    }

    public static String formatTimeOnly(Context context, TalnolorDateTime dateTime) {
        return formatTime(context, dateTime, false);
    }

    /**
     * Negative durations mean no time is known: they yield the placeholder resource or an empty
     * string depending on the flag.
     */
    public static String formatTimeOrPlaceholder(Context context, int duration, boolean placeholder) {
        String text;
        if (duration < 0) {
            if (placeholder) {
                text = context.getString(R.string.haf_stop_time_placeholder);
            } else {
                text = "";
            }
        } else {
            // Non-negative values are shown as a clock time by wrapping them in a TalnolorDateTime
            // with 0 as its first argument.
            text = formatTimeOnly(context, new TalnolorDateTime(0, duration));
        }
        return text;
    }

    /**
     * Parses a fixed HTML string whose img tag src is resolved to a drawable by
     * ContextImageGetter; the result does not depend on the connection passed in.
     */
    public static Spanned buildTicketHint(Context context, FullConnection connection) {
        String sourceString = "<b>ich</b> bin ein <img src='haf_ic_ticket' align='top' />text";

        return Html.fromHtml(sourceString, new DrawableUtils.ContextImageGetter(context), null);
    }

    /**
     * Builds "duration, distance-or-changes[, price]": the middle part is the total walking
     * distance when every part is an IvGisStop, otherwise the plural change count.
     */
    public static String formatJourneySummary(Context context, FullConnection connection, boolean shortList, boolean startZeroOut) {
        Resources res = context.getResources();
        String msg = formatDuration(context, connection.getDuration(), shortList, startZeroOut) + ", ";

        int distance = 0;
        int changes = connection.getChanges();

        boolean walkOnly = true;
        // Distance is summed only while parts are IvGisStop; the loop stops at the first other
        // part, after which the sum is not used. With zero parts walkOnly stays true and a
        // distance of 0 is shown.
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConSection part = connection.getPartAt(i);

            if (!(part instanceof IvGisStop)) {
                walkOnly = false;
                break;
            }
            distance += part.getDistance();
        }

        if (walkOnly) {
            msg += DisplayFormatter.formatDistance(context, distance);
        }

        if (!walkOnly) {
            msg += res.getQuantityString(R.plurals.haf_changes, changes, changes);
        }

        // Price is appended only when PriceFormatter yields a non-empty string.
        String price = PriceFormatter.formatOverviewPrice(context, connection.getTripData());
        if (price != null && price.length() > 0) {
            msg += ", " + price;
        }
        return msg;
    }

    /**
     * Starts with the planned duration text and appends, comma-separated, the intermediate stop
     * count and the platform when asked for and available.
     */
    public static String formatStopEvent(Context context, ConSection event, boolean departure, boolean mustReachable, boolean includePlatform, boolean isOnConnectionView) {
        String msg = formatDurationText(context, event.getPlannedDuration(), isOnConnectionView);

        // Extend by stops count, if available
        if (mustReachable && event instanceof MultiConnection) {
            MultiConnection mconn = (MultiConnection) event;
            msg += ", " + formatIntermediateStopCount(context, mconn);
        }
        if (includePlatform) {
            // Departure events use the origin's departure platform, arrival events the
            // destination's arrival platform; formatPlatform returns null for missing or "---"
            // platforms, which are skipped.
            String pltf = formatPlatform(context, departure ? event.getFrom().getDeparturePlatform() : event.getTo().getArrivalPlatform(), R.string.haf_platform_format);
            if (pltf != null) {
                msg += ", " + pltf;
            }
        }
        return msg;
    }

    public static String formatIntermediateStopCount(Context context, MultiConnection conn) {
        // Counts all stops: onlyDistinct is false and -1 is passed as skipLastStops.
        return formatIntermediateStops(context, conn, false, -1);
    }

    public static String formatIntermediateStops(Context context, MultiConnection conn, boolean onlyDistinct, int skipLastStops) {
        // Before the connection reports ready, a fixed not-available text is returned instead of a
        // count.
        if (!conn.isReady()) {
            return context.getResources().getString(R.string.haf_intermediate_stops_not_available);
        }
        // Calculate stops in the journey
        int countOfStops = ConnectionUtils.countStops(conn, MainConfig.getInstance().isHideStopsWithoutTimes(), onlyDistinct, skipLastStops);
        // The count is passed twice: once to pick the plural form, once as the format argument.
        return context.getResources().getQuantityString(R.plurals.haf_stopcount_total_format, countOfStops, countOfStops);
    }

    /**
     * Returns null for no platform or the "---" text; otherwise fills pltFormat with the long type
     * name and the platform text.
     */
    public static String formatPlatform(Context context, Platform platform, int pltFormat) {
        if (platform == null || "---".equals(platform.getText())) {
            return null;
        }
        String platformType = getPlatformTypeName(platform, context);
        return context.getString(pltFormat, platformType, platform.getText());
    }


    /**
     * Short variant returns "" rather than null and also rejects empty text, so callers can
     * concatenate the result directly.
     */
    public static String formatShortPlatform(Context context, Platform platform, int pltFormat) {
        if (platform == null) {
            return "";
        }
        String pltfString = platform.getText();
        if (TextUtils.isEmpty(pltfString) || "---".equals(pltfString)) {
            return "";
        }
        String pltfType = getShortPlatformTypeName(platform, context);
        return context.getString(pltFormat, pltfType, pltfString);
    }

    /**
     * Maps platform type to its long label resource; IGNORE and INFO yield null, and any type not
     * listed gets the generic label.
     */
    public static String getPlatformTypeName(Platform platform, Context context) {
        int idType;
        switch (platform.getPlatformType()) {
            case IGNORE:
            case INFO:
                idType = 0;
                break;
            case PLATFORM:
                idType = R.string.haf_platform_pl;
                break;
            case GATE:
                idType = R.string.haf_platform_ga;
                break;
            case STOP_PLATFORM:
                idType = R.string.haf_platform_st;
                break;
            case PIER:
                idType = R.string.haf_platform_pi;
                break;
            case PARKING_LOT:
                idType = R.string.haf_platform_sl;
                break;
            case FLOOR:
                idType = R.string.haf_platform_fl;
                break;
            case CHECK_IN:
                idType = R.string.haf_platform_ci;
                break;
            case CHECK_OUT:
                idType = R.string.haf_platform_co;
                break;
            default:
                idType = R.string.haf_platform_u;
                break;
        }
        return (idType != 0) ? context.getString(idType) : null;
    }

    /**
     * Same mapping as getPlatformTypeName but to the abbreviated label resources.
     */
    public static String getShortPlatformTypeName(Platform platform, Context context) {
        int idType;
        switch (platform.getPlatformType()) {
            case IGNORE:
            case INFO:
                idType = 0;
                break;
            case PLATFORM:
                idType = R.string.haf_platform_short_pl;
                break;
            case STOP_PLATFORM:
                idType = R.string.haf_platform_short_st;
                break;
            case GATE:
                idType = R.string.haf_platform_short_ga;
                break;
            case PIER:
                idType = R.string.haf_platform_short_pi;
                break;
            case PARKING_LOT:
                idType = R.string.haf_platform_short_sl;
                break;
            case FLOOR:
                idType = R.string.haf_platform_short_fl;
                break;
            case CHECK_IN:
                idType = R.string.haf_platform_short_ci;
                break;
            case CHECK_OUT:
                idType = R.string.haf_platform_short_co;
                break;
            default:
                idType = R.string.haf_platform_short_u;
                break;
        }
        return (idType != 0) ? context.getString(idType) : null;
    }

    /**
     * Picks departure or arrival platform of the part and fills the matching block resource; a
     * missing platform gives "".
     */
    public static String formatPlatformBlock(Context context, Part part, boolean departure) {
        Platform platform = (departure) ? part.getDeparturePlatform() : part.getArrivalPlatform();
        if (platform == null) {
            return "";
        }
        String pltfString = platform.getText();
        String platformType = getPlatformTypeName(platform, context);
        int stopRes = departure ? R.string.haf_descr_stop_departure_platform_block : R.string.haf_descr_stop_arrival_platform_block;
        return context.getString(stopRes, platformType, pltfString);
    }

    /**
     * Takes plain minutes: 135 becomes "2:15" in the short duration resource; Locale.US keeps
     * ASCII digits.
     */
    public static String formatDurationShort(Context context, int duration) {
        Resources res = context.getResources();

        return res.getString(R.string.haf_duration_short, String.format(Locale.US, "%d:%02d", duration / 60, duration % 60));
    }

    /**
     * Formats an hhmm-packed duration either as "h:mm" (startZeroOut) or as an hours part and a
     * minutes part, using plain strings on the connection view and plurals elsewhere.
     */
    public static String formatDuration(Context context, int duration, boolean isOnConnectionView, boolean startZeroOut) {
        String durationFinal = "";
        Resources res = context.getResources();
        String part;

        if (startZeroOut) {
            // 245 gives "2:45" and 5 gives "0:05"; the minutes are zero-padded to two digits.
            part = String.format(Locale.US, "%d:%02d", duration / 100, duration % 100);
            return res.getString(R.string.haf_duration_short, part);
        }
        // Duration is in hhmm form, not minutes: 245 means 2 hours 45 minutes, so hours = 2 and
        // minutes = 45.
        int hours = duration / 100;
        int minutes = duration % 100;

        if (hours > 0) {
            if (isOnConnectionView) {
                part = res.getString(R.string.haf_duration_hours, hours);
                durationFinal += part;
            } else {
                part = res.getQuantityString(R.plurals.haf_plural_hours, hours, hours);
                durationFinal += part;
            }

        }
        // Minutes are shown when non-zero, or when there are no hours, so 0 still renders as a
        // zero-minute text; 200 renders hours only, 245 renders both separated by a space.
        if (minutes > 0 || hours == 0) {
            if (hours > 0) {
                durationFinal += " ";
            }
            if (isOnConnectionView) {
                part = res.getString(R.string.haf_duration_minutes, minutes);
                durationFinal += part;
            } else {
                part = res.getQuantityString(R.plurals.haf_plural_minutes, minutes, minutes);
                durationFinal += part;
            }
        }
        return durationFinal;
    }

    public static String formatDurationText(Context context, int duration, boolean isOnConnectionView) {
        return formatDuration(context, duration, isOnConnectionView, false);
    }

    /**
     * LocationInfo events are described by their id; IvGisStop events by a deviation label or a
     * change description; any other type gives "".
     */
    public static String getEventDescription(Context context, ConSection event) {
        String desc = "";
        if (event instanceof LocationInfo) {
            desc = ((LocationInfo) event).getId();
        } else if (event instanceof IvGisStop) {
            IvGisStop st = ((IvGisStop) event);
            TalnolorDataTypes.IVGisType type = st.getIvGisType();
            // The deviation label replaces the change description only when the config switch is
            // on and the stop's type is DEVIATION.
            if (MainConfig.getInstance().isDeviationSectionFromAttributes() && type == TalnolorDataTypes.IVGisType.DEVIATION) {
                desc = context.getString(R.string.haf_deviation);
            } else {
                desc = formatChangeDescription(context, st);
            }
        }
        return desc;
    }

    /**
     * Prefers the section's own id; only when that is null does an IvGisStop fall back to its
     * transport-type label.
     */
    public static String getEventTitle(Context context, ConSection cn) {
        if (cn == null) {
            return "";
        }
        String value = cn.getId();
        if ( value != null ) {
            return value;
        }
        if (cn instanceof IvGisStop ) {
            return getTransportTypeName(context, ((IvGisStop) cn));
        }
        // Other types have no separate name
        return "";
    }

    /**
     * Maps the IvGisStop type to a label; WALK and UNKNOWN share the walk label, and any type not
     * listed gets the driving-route label.
     */
    private static String getTransportTypeName(Context context, IvGisStop isn) {
        String type;

        switch (isn.getIvGisType()) {
            case WALK:
            case UNKNOWN:
                type = context.getString(R.string.haf_walk);
                break;

            case TRANSFER:
                type = context.getString(R.string.haf_transfer);
                break;

            case BIKE:
                type = context.getString(R.string.haf_bike);
                break;

            case TETA:
                type = context.getString(R.string.haf_teletaxi);
                break;

            case CHECKIN:
                type = context.getString(R.string.haf_checkin);
                break;

            case CHECKOUT:
                type = context.getString(R.string.haf_checkout);
                break;

            default:
                type = context.getString(R.string.haf_driving_route);
                break;

        }
        return type;
    }

    /**
     * Return the human readable name for this connection group configuration.
     *
     * @param context The Android context.
     * @param cgc     The connection group configuration to return the name for.
     * @return The configuration's own name if server connection groups are in use and it has one,
     * otherwise the string resource named by getNameId(), falling back to getName().
     */
    public static String getConnectionGroupName(Context context, ConnectionGroupConfiguration cgc) {
        // All three conditions must hold before the server-supplied name is preferred; otherwise
        // the resource lookup below runs first.
        if (MainConfig.getInstance().isServerConnectionGroupsUsed()
                && MainConfig.getInstance().getBooleanOption("SRVINFO_CONNECTION_GROUPS", false)
                && ConfigStore.getInstance().getConnectionGroupConfigurations() != null) {
            if (cgc.getName() != null) {
                return cgc.getName();
            }
        }

        // A null or unknown name id yields null here, which sends the lookup on to getName().
        String name = getStringResourceOrDefault(context, cgc.getNameId(), null);
        if (name == null) {
            name = cgc.getName();
        }

        return name;
    }

    /**
     * Builds a change line whose format is picked by the DETAILS_TRANSFER_LENGTH_FORMAT option;
     * unknown option values use the duration-and-distance format.
     */
    private static String formatChangeDescription(Context context, IvGisStop ig) {
        String distanceFormat = MainConfig.getInstance().getStringOption("DETAILS_TRANSFER_LENGTH_FORMAT", "DURATION_DISTANCE");
        int format = R.string.haf_change_format_duration_distance;
        switch (distanceFormat) {
            case "DURATION":
                format = R.string.haf_change_format_duration;
                break;
            case "DISTANCE":
                format = R.string.haf_change_format_distance;
                break;
            case "DURATION_DISTANCE":
            default:
                format = R.string.haf_change_format_duration_distance;
                break;
        }
        // This override runs after the switch, so it wins over the configured format.
        if (ig.getDistance() < 0 || ig.getIvGisType() == TalnolorDataTypes.IVGisType.CHECKIN || ig.getIvGisType() == TalnolorDataTypes.IVGisType.CHECKOUT) {
            // Without a known distance, and for check-in/check-out, only the duration is shown
            format = R.string.haf_change_format_duration;
        }

        String duration = formatDurationText(context, ig.getPlannedDuration(), false);
        // Distance text is only computed when the chosen format can show it; all three values are
        // always passed, and arguments a format does not reference are ignored by string
        // formatting.
        String distance = (format != R.string.haf_change_format_duration) ? formatDistance(context, ig.getDistance()) : "";
        String name = getEventTitle(context, ig);
        return context.getString(format, name, duration, distance);
    }


    /**
     * Prefixes the direction name with the arrow resource and a space; a missing direction yields
     * "", and the final trim removes stray whitespace.
     */
    public static String formatDirectionWithArrow(Context context, MultiConnection mc) {
        Resources res = context.getResources();
        String direction = getDirectionName(mc);
        if (direction == null) {
            direction = "";
        } else {
            direction = res.getString(R.string.haf_arrow_right) + " " + direction;
        }
        direction = direction.trim();
        return direction;
    }

    /**
     * Uses the connection's direction unless it is null, blank or "---"; then falls back to the
     * label of a non-empty notes list whose label is not "---", else returns null.
     */
    public static String getDirectionName(MultiConnection conn) {
        String direction = conn.getDirection();
        if (direction == null || direction.trim().length() == 0 || direction.trim().equals("---")) {
            direction = null;
            IndexedList<String> directionList = conn.getNotes();
            if (directionList != null && directionList.size() > 0 && directionList.getLabel() != null
                    && !directionList.getLabel().trim().equals("---")) {
                direction = directionList.getLabel();
            }
        }
        return direction;
    }

    public static CharSequence buildDirectionText(Context context, MultiConnection conn, boolean forward) {
        return buildDirectionSpan(context, getDirectionName(conn), forward);
    }

    /**
     * Forward direction shows the connection summary, backward its headline.
     */
    public static CharSequence buildDirectionTextForRoute(Context context, Connection conn, boolean forward) {
        String directionName = forward ? conn.getSummary() : conn.getHeadline();
        return buildDirectionSpan(context, directionName, forward);
    }

    /**
     * Builds "arrow NBSP name" for left-to-right layouts and "name NBSP arrow" for right-to-left;
     * empty or null names give null.
     */
    private static CharSequence buildDirectionSpan(Context context, String direction, boolean forward) {
        if (!TextUtils.isEmpty(direction)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (AppUtils.isRtl(context)) {
                builder.append(direction);
                // The non-breaking space keeps arrow and name on one line.
                builder.append("\u00A0");
            }
            // The arrow character carries a DrawableSpan, which draws the to/from icon in its
            // place; the character itself stays as a text fallback.
            builder.append(forward ? "\u2192" : "\u2190", new DrawableSpan(context, forward ? R.drawable.haf_ic_direction_to : R.drawable.haf_ic_direction_from), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!AppUtils.isRtl(context)) {
                builder.append("\u00A0");
                builder.append(direction);
            }
            return builder;
        }
        return null;
    }

    /**
     * Shows how long until endDate, or a "soon" text when endDate is not after now; the short
     * variants are used on the connection view.
     */
    public static String formatRelationAvailability(Context context, TalnolorDateTime now, TalnolorDateTime endDate, boolean isOnConnectionView) {
        Resources res = context.getResources();
        long mps;
        int iDuration = 0;

        mps = endDate.getMinutes() - now.getMinutes();
        // Converts the minute difference to the hhmm form formatDurationText expects: 135 minutes
        // gives 135/60*100 + 135%60 = 215, shown as 2 hours 15 minutes.
        iDuration = (int) (mps / 60 * 100 + mps % 60);
        if (mps > 0) {
            return res.getString(!isOnConnectionView ? R.string.haf_p2w_relation_available_in : R.string.haf_p2w_relation_available_in_short, formatDurationText(context, iDuration, isOnConnectionView));
        }
        return res.getString(!isOnConnectionView ? R.string.haf_p2w_relation_available_soon : R.string.haf_p2w_relation_available_soon_short);
    }

    /**
     * Assembles the standard disclaimer block for a connection list as HTML; each note is wrapped
     * in the content format and the head is prepended only if at least one note exists.
     */
    public static Spanned buildNotesText(Context context, ConnectionList list) {
        String tmp;
        String raw = "";
        Resources res = context.getResources();

        boolean realTimeMode = false;
        // A list that reports hasMore() counts as real-time mode, which suppresses the no-realtime
        // hint below.
        if (list.hasMore()) {
            realTimeMode = true;
        }

        if (!realTimeMode && MainConfig.getInstance().isNoRealtimeHintShown()) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_realtime));
            raw += tmp;
        }

        // Each disclaimer is included only when its resource is non-empty, so a build can drop a
        // note by defining it as an empty string.
        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            tmp = res.getString(R.string.haf_note_copyright, AppUtils.getBuildYear());
            tmp = res.getString(R.string.haf_note_content_format, tmp);
            raw += tmp;
        }

        // With no notes at all the head is omitted and an empty Spanned is returned.
        if (raw.length() > 0) {
            raw = res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + raw;
        }
        return Html.fromHtml(raw);
    }

    /**
     * Same disclaimer block as buildNotesText, preceded by a no-tariff note for price protocols
     * and followed by at most one note when any part qualifies in hasCancelledStop.
     */
    public static Spanned buildJourneyNotes(Context context, FullConnection conn, ConnectionList list, boolean isPriceProtocol) {
        String tmp;
        String raw = "";
        Resources res = context.getResources();

        if (isPriceProtocol) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_tariff));
            raw += tmp;
        }

        boolean realTimeMode = false;
        // A null list is tolerated and counts as not real-time.
        if (list != null && list.hasMore()) {
            realTimeMode = true;
        }

        if (!realTimeMode && MainConfig.getInstance().isNoRealtimeHintShown()) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_realtime));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            tmp = res.getString(R.string.haf_note_copyright, AppUtils.getBuildYear());
            tmp = res.getString(R.string.haf_note_content_format, tmp);
            raw += tmp;
        }

        for (int i = 0; i < conn.getPartCount(); i++) {
            if (conn.getPartAt(i) instanceof MultiConnection &&
                    hasCancelledStop((MultiConnection) conn.getPartAt(i))) {
                raw += res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_stop_cancelled_html));
                // The break ensures the note is added once even when several parts qualify.
                break;
            }
        }

        if (raw.length() > 0) {
            raw = res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + raw;
        }
        // Uses the image getter so note resources may embed img tags.
        return Html.fromHtml(raw, new DrawableUtils.ContextImageGetter(context), null);
    }

    /**
     * Returns true as soon as any section reports isTerminal() or isInterchange(); an empty
     * journey gives false.
     */
    private static boolean hasCancelledStop(Journey journey) {
        for (int i = 0, l = journey.getSectionCount(); i < l; i++) {
            if (journey.getSection(i).isTerminal() || journey.getSection(i).isInterchange()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Disclaimer block for a route: no real-time hint, and the section check only runs when the
     * connection has details.
     */
    public static Spanned buildRouteNotes(Context context, Connection conn) {
        String tmp;
        String raw = "";
        Resources res = context.getResources();

        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            tmp = res.getString(R.string.haf_note_copyright, AppUtils.getBuildYear());
            tmp = res.getString(R.string.haf_note_content_format, tmp);
            raw += tmp;
        }

        if (conn.hasDetails() && hasCancelledStop(conn.getSectionList())) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_stop_cancelled_html));
            raw += tmp;
        }

        if (raw.length() > 0) {
            raw = res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + raw;
        }
        return Html.fromHtml(raw, new DrawableUtils.ContextImageGetter(context), null);
    }

    /**
     * Minimal block with only the three resource-controlled disclaimers, used when no connection
     * data is involved.
     */
    public static Spanned buildDefaultNotes(Context context) {
        String tmp;
        String raw = "";
        Resources res = context.getResources();

        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            tmp = res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee));
            raw += tmp;
        }

        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            tmp = res.getString(R.string.haf_note_copyright, AppUtils.getBuildYear());
            tmp = res.getString(R.string.haf_note_content_format, tmp);
            raw += tmp;
        }

        if (raw.length() > 0) {
            raw = res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)) + raw;
        }
        return Html.fromHtml(raw);
    }

    /**
     * Without a time, the generic offline hint is shown; otherwise the date (with a relative
     * prefix) is inserted into the timed hint.
     */
    public static Spanned formatOfflineHint(Context context, TalnolorDateTime txtTime) {
        if (txtTime == null) {
            return Html.fromHtml(context.getString(R.string.haf_offline_hint));
        } else {
            String txtDate = formatDate(context, txtTime);
            // The time is appended unless the value is exactly midnight on a whole minute:
            // 00:00:00.000 shows the date only, 00:00:30 or 08:15 shows date and time.
            if (txtTime.getHourMinute() != 0 || txtTime.getMillis() % 60000 != 0) {
                txtDate += ", " + formatTimeOnly(context, txtTime);
            }
            return Html.fromHtml(context.getString(R.string.haf_offline_hint_with_time, txtDate));
        }
    }

    /**
     * Negative distances give "". Metric output uses meters below 1000 and kilometers above;
     * imperial output converts meters to feet and miles.
     */
    public static String formatDistance(Context context, int distance) {
        StringBuilder builder = new StringBuilder();
        if (distance >= 0) {
            Resources res = context.getResources();
            if (MainConfig.getInstance().isMileDistanceUsed()) {
                // 1000 m becomes 3281 ft, truncated to an int before the 500-foot threshold is
                // checked.
                int feet = (int) (distance * 3.281);
                if (feet < 500) {
                    builder.append(res.getString(R.string.haf_distance_feet, feet));
                } else {
                    // Feet to miles: 3281 ft gives about 0.621 mi, shown with two decimals as
                    // 0.62; 10 to 99.9 miles get one decimal, 100 or more none.
                    double miles = feet * 0.000189393;
                    NumberFormat nums = NumberFormat.getInstance();
                    if (miles < 10) {
                        nums.setMinimumFractionDigits(2);
                        nums.setMaximumFractionDigits(2);
                    } else if (miles < 100) {
                        nums.setMinimumFractionDigits(1);
                        nums.setMaximumFractionDigits(1);
                    } else {
                        nums.setMinimumFractionDigits(0);
                        nums.setMaximumFractionDigits(0);
                    }
                    nums.setRoundingMode(RoundingMode.HALF_UP);
                    builder.append(res.getString(R.string.haf_distance_mile, nums.format(miles)));
                }
            } else {
                if (distance < 1000) {
                    builder.append(res.getString(R.string.haf_distance_meter, distance));
                } else {
                    NumberFormat nums = NumberFormat.getInstance();
                    // proper number formatting depending on distance (0 for over 10km, 1 for below)
                    nums.setMinimumFractionDigits((distance < 10000) ? 1 : 0);
                    nums.setMaximumFractionDigits((distance < 10000) ? 1 : 0);
                    double kilometers = distance / 1000.0;
                    builder.append(res.getString(R.string.haf_distance_kilometer, nums.format(kilometers)));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Divides the input by 100 and shows it with no fraction digits: 12345 gives 123.45, formatted
     * as "123".
     */
    public static String formatAltitude(Context context, int altitude) {
        Resources res = context.getResources();

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        double meters = altitude / 100.0;

        return res.getString(R.string.haf_altitude_meter, nf.format(meters));
    }


    /**
     * Looks up value in the parallel values array and returns the text at the first matching
     * index; no match gives null, and arrays of different length throw.
     */
    public static String lookupTextByValue(int value, String[] texts, int[] values) {
        if (texts.length != values.length) {
            throw new IllegalArgumentException("Texte und Werte m\u00fcssen gleich lang sein!");
        }
        for (int n = 0; n < values.length; n++) {
            if (values[n] == value) {
                return texts[n];
            }
        }
        return null;
    }

    /**
     * Describes a sub-range of the journey by origin labels of its start and end sections; null
     * validity, a negative start, a null journey or a range covering the whole journey all give
     * "".
     */
    public static String formatStopRange(Context context, Validity validity, Journey journey) {
        if (validity == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        int validityStart = validity.getStart();
        int validityEnd = validity.getEnd();

        if (validityStart >= 0 && journey != null) {
            // A range from index 0 to the last section is the whole journey and needs no label:
            // with 5 sections, 0..4 gives "" while 1..3 gives "label1 → label3".
            if (validityStart != 0 || validityEnd != journey.getSectionCount() - 1) {
                builder.append(journey.getSection(validityStart).getOrigin().getLabel());
                // A single-section range shows only one label.
                if (validityEnd > validityStart) {
                    builder.append(" ").append(context.getString(R.string.haf_arrow_right)).append(" ").append(journey.getSection(validityEnd).getOrigin().getLabel());
                }
            }
        }

        return builder.toString();
    }

    /**
     * Returns the period's text, or "" when validity, its period, or that text is null.
     */
    public static String getRangeNote(Validity validity) {
        if (validity == null) {
            return "";
        }
        if (validity.getPeriod() == null) {
            return "";
        }
        String travelNote = validity.getPeriod().toString();
        return (travelNote == null) ? "" : travelNote;
    }

    /**
     * Joins stop range and period note with prefix, divider and suffix; both empty gives ""
     * without prefix or suffix, and the divider appears only when both parts exist.
     */
    public static String buildRangeText(Context context, Validity validity, Journey journey, String prefix, String divider, String suffix) {
        String stopRange = formatStopRange(context, validity, journey);
        String rangeNote = getRangeNote(validity);
        if (stopRange.isEmpty() && rangeNote.isEmpty()) {
            return "";
        }


        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(stopRange);
        if (!stopRange.isEmpty() && !rangeNote.isEmpty()) {
            builder.append(divider);
        }
        builder.append(rangeNote);
        builder.append(suffix);

        return builder.toString();
    }


    /**
     * Builds one line per time span of the route's journey, as "range: value" or just the value
     * when the range text is empty; no journey or no spans gives null.
     */
    public static String buildRouteStopNotes(Context context, Connection route) {
        Journey journey = route.getSectionList();
        if (journey == null) {
            return null;
        }

        IndexedList<TimeSpan> times = route.getSectionList().getTimes();
        if (times == null || times.size() == 0) {
            return null;
        }

        String rawNotes = "";
        for (int i = 0; i < times.size(); i++) {
            String timeSpanStr = times.get(i).getValue().toString();
            // A single span whose text is null makes the whole result null rather than a partial
            // list.
            if (timeSpanStr == null) {
                return null;
            }

            // Lines are joined with newline, none before the first.
            if (i > 0) {
                rawNotes += "\n";
            }

            String rangeText = formatStopRange(context, times.get(i).getRange(), journey);
            if (!rangeText.isEmpty()) {
                rawNotes += rangeText;
                rawNotes += ": " + times.get(i).getValue().toString();
            } else {
                rawNotes += times.get(i).getValue().toString();
            }
        }
        return (!rawNotes.isEmpty()) ? rawNotes : null;
    }


    /**
     * Hemisphere letters come from the sign of the E6 values; degrees are shown unsigned with at
     * most five decimals, so a latitude of -33.86882 becomes "33.86882" plus the south resource.
     */
    public static String formatCoordinates(Context context, GeoPoint p) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(5);

        String yDir = context.getResources().getString(p.getLatitudeE6() < 0 ? R.string.haf_geo_degree_south : R.string.haf_geo_degree_north);
        String xDir = context.getResources().getString(p.getLongitudeE6() < 0 ? R.string.haf_geo_degree_west : R.string.haf_geo_degree_east);

        String yDegrees = nf.format(Math.abs(p.getLatitude()));
        String xDegrees = nf.format(Math.abs(p.getLongitude()));

        return yDegrees + yDir + " " + xDegrees + xDir;
    }

    /**
     * ASCII digits only; other Unicode digits return false.
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Returns the maximal run starting at pos of characters of the same kind as the first one,
     * digits or non-digits: in "ab12c" pos 2 gives "12" and pos 0 gives "ab". pos must be a valid
     * index, len bounds the scan.
     */
    public static String readToken(String input, int len, int pos) {
        StringBuilder token = new StringBuilder();
        char charCurrent = input.charAt(pos);
        token.append(charCurrent);

        pos++;
        if (isDigit(charCurrent)) {
            while (pos < len) {
                charCurrent = input.charAt(pos);
                if (!isDigit(charCurrent)) {
                    break;
                } else {
                    token.append(charCurrent);
                }
                pos++;
            }

        } else {
            while (pos < len) {
                charCurrent = input.charAt(pos);
                if (isDigit(charCurrent)) {
                    break;
                } else {
                    token.append(charCurrent);
                }
                pos++;
            }
        }

        return token.toString();
    }

    public static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }


    /**
     * Locale-aware comparison with null sorted as "---"; SECONDARY strength treats case
     * differences as equal but keeps accent differences, so "berlin" and "Berlin" compare as 0.
     */
    public static int compareNames(String a, String b) {
        String a2 = (a == null) ? "---" : a;
        String b2 = (b == null) ? "---" : b;
        final Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        return collator.compare(a2, b2);
    }

    /**
     * Fills the product-line template: the product key gets the LocationInfo stop-to or the event
     * description, the icon key gets one img tag per attribute name, the direction key gets the
     * arrowed direction.
     */
    public static Spanned formatProductLine(Context context, ConSection cn, List<ValueEntry<Describable>> attributes) {
        String productLine = context.getResources().getString(R.string.haf_productline_format)
                .replace(context.getResources().getString(R.string.haf_productline_product_key), (cn instanceof LocationInfo) ? ((LocationInfo) cn).getSignature().getStopTo() : getEventDescription(context, cn));
        StringBuilder iconsLine = new StringBuilder();

        for (ValueEntry<Describable> entry : attributes) {
            iconsLine.append("<img src='").append(entry.getValue().getName()).append("' /> ");
        }
        productLine = productLine.replace(context.getResources().getString(R.string.haf_productline_attribute_icon_key), iconsLine.toString());
        String direction = "";
        if (cn instanceof MultiConnection) {
            direction = formatDirectionWithArrow(context, (MultiConnection) cn);
        }
        productLine = productLine.replace(context.getResources().getString(R.string.haf_productline_direction_key), direction);

        // Strips one trailing line-break tag so the line doesn't end with an empty row; the
        // upper-cased copy makes the check case-insensitive, and each length subtracted matches
        // its tag.
        if (productLine.toUpperCase(Locale.ROOT).endsWith("<BR />")) {
            productLine = productLine.substring(0, productLine.length() - 6);
        }
        if (productLine.toUpperCase(Locale.ROOT).endsWith("<BR/>")) {
            productLine = productLine.substring(0, productLine.length() - 5);
        }
        if (productLine.toUpperCase(Locale.ROOT).endsWith("<BR>")) {
            productLine = productLine.substring(0, productLine.length() - 4);
        }

        boolean ivGis = context.getResources() != null && cn instanceof IvGisStop;

        ProductPresentation pres = new ProductPresentation(context, cn);
        Html.ImageGetter imageGetter = new DrawableUtils.ContextImageGetter(context);

        // The img tags built above are resolved to drawables by the image getter during parsing.
        return Html.fromHtml(productLine, imageGetter, null);
    }

    /**
     * Only MultiConnection sections with a sections group produce text; everything else returns
     * null.
     */
    public static CharSequence formatFrequency(Context context, ConSection section) {
        if (section instanceof MultiConnection) {
            MultiConnection mc = (MultiConnection) section;
            if (mc.getSectionsGroup() != null) {
                ConnectionGroup cg = mc.getSectionsGroup();
                int firstNumber = cg.getStartIndex();
                int lastNumber = cg.getEndIndex();

                // When the group lists alternative connections, the departure of each
                // alternative's first section is listed, skipping alternatives without sections;
                // if none remain, null is returned.
                if (cg.getConnections() != null && cg.getConnections().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (Connection c : cg.getConnections()) {
                        Journey journey = c.getSectionList();
                        if (journey == null || journey.getSectionCount() == 0) {
                            continue;
                        }
                        if (sb.length() > 0) {
                            sb.append(context.getString(R.string.haf_frequency_alternative_divider));
                        }
                        sb.append(formatTimeOrPlaceholder(context, journey.getSection(0).getDuration(), false));
                    }
                    if (sb.length() == 0) {
                        return null;
                    }
                    return context.getString(R.string.haf_frequency_alternatives, sb.toString());
                } else if (firstNumber != lastNumber && firstNumber <= lastNumber) {
                    return context.getString(R.string.haf_frequency_span, firstNumber, lastNumber);
                } else {
                    return context.getString(R.string.haf_frequency_exact, firstNumber);
                }
            }
        }
        return null;
    }

    public static String formatSubscription(Context context, String hintText) {
        // The subscription hint wording depends on whether the configured subscription info is
        // POSITIVE.
        int template = (MainConfig.getInstance().getConsectionSubscriptionInfo().equals(MainConfig.ConsectionSubscriptionInfo.POSITIVE)) ?
                R.string.haf_connection_subscription_sub : R.string.haf_connection_subscription_sub_negative;
        return context.getResources().getString(template, hintText);
    }

    /**
     * Parses the given HTML with the method available on the running API level.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlCompat(String html) {
        // API 24 added the flags overload; 0 is FROM_HTML_MODE_LEGACY, matching the older
        // single-argument parser.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, 0);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Returns whether the given text contains any {@link URLSpan}.
     */
    public static boolean hasUrlSpan(Spanned text) {
        // An empty text has no spans and gives false.
        return text.getSpans(0, text.length(), URLSpan.class).length > 0;
    }

    /**
     * Returns linkified {@code text}.
     */
    public static CharSequence makeLink(CharSequence text, String url) {
        SpannableString linkified = new SpannableString(text);
        // The span covers the whole text; EXCLUSIVE_EXCLUSIVE keeps later insertions at either end
        // out of the link.
        linkified.setSpan(new URLSpan(url), 0, linkified.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkified;
    }

    /**
     * Returns {@code text} that is clickable.
     */
    public static CharSequence makeClickable(CharSequence text, Runnable action) {
        SpannableString clickable = new SpannableString(text);
        // Wraps action in a RunnableClickableSpan over the full text with the same exclusive
        // bounds as makeLink.
        clickable.setSpan(new RunnableClickableSpan(action), 0, clickable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return clickable;
    }
}
