package de.talnolor.share;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Platform;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * Builds the share text locally and runs the action. The context is held weakly, so a pending
 * share does not keep a destroyed screen alive.
 */
class ShareExecutor {
    private WeakReference<Context> contextRef;

    public ShareExecutor(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void share(ShareAction action) {
        // If the context was already collected, nothing is shared and no error is shown.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Any exception while building the text or starting the share shows the export-failed
        // toast and does not propagate.
        try {
            fillPayload(context, action);
            action.share(context);
        } catch (Exception e) {
            ViewHelper.showToast(context, context.getString(R.string.haf_export_failed), false);
        }
    }

    private void fillPayload(Context context, ShareAction action) {
        // Each type fills only the fields its action reads. An unknown type leaves subject and
        // body null, and share() still runs.
        switch (action.getType()) {
            case SMS:
                action.setBody(buildSmsText(context, action.getJourney()));
                break;
            case MAIL:
                action.setSubject(buildMailTitle(context, action.getJourney()));
                action.setBody(buildMessage(context, action.getJourney()));
                break;
            case CALENDAR:
                action.setSubject(buildCalendarTitle(context, action.getJourney()));
                action.setBody(buildMessage(context, action.getJourney()));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a string (with line breaks) containing all the journey information ready to be used when you want to share the connection
     *
     * @param context    The current context of the Thread
     * @param connection Connection to be shared
     * @return String object containing all information
     */
    private static String buildMessage(Context context, FullConnection connection) {
        StringBuilder message = new StringBuilder();
        // Add general information
        appendHeader(message, context, connection);
        // Add departures
        appendDepartures(context, connection, message);
        return message.toString();
    }

    /**
     * Adds departure times and locations for every connection part
     *
     * @param context    the context
     * @param connection the connection entity
     * @param text       the string to extend
     */
    private static void appendDepartures(Context context, FullConnection connection, StringBuilder text) {
        // Each part gets an optional number, a description line, an optional direction line, then
        // departure and arrival lines. Parts are separated by a blank line.
        for (int i = 0; i < connection.getPartCount(); i++) {
            final ConSection part = connection.getPartAt(i);
            // Number the parts only if there is more than one
            if (connection.getPartCount() > 1)
                text.append(i + 1).append(")\t\t");
            text.append(DisplayFormatter.getEventDescription(context, part)).append("\n");
            boolean added = false;
            // MultiConnection parts always get times, even in the middle of the journey.
            if (part instanceof MultiConnection) {
                added = true;
                String dir = ((MultiConnection) part).getDirection();
                // "---" is treated like a missing direction, so no arrow line is printed.
                if (dir != null && !dir.equals("---")) {
                    text.append("-> ").append(dir).append("\n");
                }
            }
            // Times are printed only for the first part, the last part and MultiConnection parts.
            // For example, with three parts and a middle part that is not a MultiConnection, the
            // middle part shows only its description.
            if (added || i == 0 || i == connection.getPartCount() - 1) {
                text.append(context.getString(de.talnolor.common.R.string.haf_share_departure_long,
                        DisplayFormatter.formatTime(context, new TalnolorDateTime(0, part.getFrom().getDuration()), false),
                        part.getFrom().getOrigin().getLabel()));
                Platform platform = part.getFrom().getDeparturePlatform();
                // A platform with an empty name is left out completely, including its separator.
                if (platform != null && !TextUtils.isEmpty(platform.getText())) {
                    text.append(", ").append(DisplayFormatter.formatPlatform(context, platform, R.string.haf_share_platform_long));
                }
                text.append("\n");
                text.append(context.getString(de.talnolor.common.R.string.haf_share_arrival_long,
                        DisplayFormatter.formatTime(context, new TalnolorDateTime(0, part.getTo().getMinutesDelay()), false),
                        part.getTo().getOrigin().getLabel()));
                platform = part.getTo().getArrivalPlatform();
                if (platform != null && !TextUtils.isEmpty(platform.getText())) {
                    text.append(", ").append(DisplayFormatter.formatPlatform(context, platform, R.string.haf_share_platform_long));
                }
                text.append("\n");
            }
            // Separate the parts by an empty line
            if (i != connection.getPartCount() - 1)
                text.append("\n");
        }
        // Delete last newline
        if (text.lastIndexOf("\n") == text.length() - 1)
            text.deleteCharAt(text.length() - 1);
    }

    /**
     * Adds general informations about the connection like date and comfort rating to a string
     *
     * @param text       the string to extend
     * @param context    the context
     * @param connection the connection entity
     */
    private static void appendHeader(StringBuilder text, Context context, FullConnection connection) {
        // The header resource takes three arguments in this order: date, comfort and duration.
        text.append(context.getString(de.talnolor.common.R.string.haf_share_message_header,
                DisplayFormatter.formatDateWithStyle(context, connection.getStart(), true, DisplayFormatter.DateStyle.SHORT_NODAY),
                connection.getComfort(),
                DisplayFormatter.formatDuration(context, connection.getDuration(), true, false)));
    }

    /**
     * Builds a string (without line breaks) containing all the journey information, without departure times
     *
     * @param context    The current context of the Thread
     * @param connection Connection to be shared
     * @return String object containing all information
     */
    private static String buildSmsText(Context context, FullConnection connection) {
        StringBuilder message = new StringBuilder();
        // Holds the indices of the first and last part used in the summary. If they are missing,
        // both default to 0, so departure and arrival both come from the first part.
        int[] trainIndices = ConnectionUtils.getTrainIndices(connection);
        if (trainIndices == null) {
            trainIndices = new int[]{0, 0};
        }
        // Get the first train of connection
        ConSection firstTrain = connection.getPartAt(trainIndices[0]);
        // Builds one line: the departure prefix, "(name, time, platform) ", the arrival prefix,
        // "(time, platform)", then any vias.
        message.append(context.getString(de.talnolor.common.R.string.haf_share_departure_prefix_short,
                DisplayFormatter.formatDateWithStyle(context, connection.getStart(), true, DisplayFormatter.DateStyle.SHORT_NODAY),
                firstTrain.getFrom().getOrigin().getLabel()));
        message.append(" (");
        // An empty train name is skipped along with its trailing comma.
        if (!TextUtils.isEmpty(firstTrain.getId())) {
            message.append(firstTrain.getId()).append(", ");
        }
        message.append(context.getString(de.talnolor.common.R.string.haf_share_departure_short, DisplayFormatter.formatTime(context, new TalnolorDateTime(0, firstTrain.getFrom().getDuration()), false)));
        Platform platform = firstTrain.getFrom().getDeparturePlatform();
        if (platform != null && !TextUtils.isEmpty(platform.getText()))
            message.append(", ").append(DisplayFormatter.formatPlatform(context, platform, de.talnolor.common.R.string.haf_share_platform_short));
        message.append(") ");

        // Get the last train of connection
        ConSection lastTrain = connection.getPartAt(trainIndices[1]);

        message.append(context.getString(de.talnolor.common.R.string.haf_share_arrival_prefix_short, lastTrain.getTo().getOrigin().getLabel()));
        message.append(" (");
        message.append(context.getString(de.talnolor.common.R.string.haf_share_arrival_short, DisplayFormatter.formatTime(context, new TalnolorDateTime(0, lastTrain.getTo().getMinutesDelay()), false)));
        platform = lastTrain.getTo().getArrivalPlatform();
        if (platform != null && !TextUtils.isEmpty(platform.getText()))
            message.append(", ").append(DisplayFormatter.formatPlatform(context, platform, de.talnolor.common.R.string.haf_share_platform_short));
        message.append(")");

        // Add via destinations
        boolean hasMultipleVias = false;
        // Only MultiConnection parts after the first train, up to and including the last train,
        // become vias. The first via is introduced with ", " and via_1, later ones with via_n.
        // Each via ends with ") ", so the text then ends in a space.
        for (int i = trainIndices[0] + 1; i <= trainIndices[1]; i++) {
            if (connection.getPartAt(i) instanceof MultiConnection) {
                ConSection aViaTrain = connection.getPartAt(i);
                if (!hasMultipleVias) {
                    message.append(", ").append(context.getString(de.talnolor.common.R.string.haf_share_via_1, aViaTrain.getFrom().getOrigin().getLabel())).append(" ");
                    hasMultipleVias = true;
                } else {
                    message.append(context.getString(de.talnolor.common.R.string.haf_share_via_n, aViaTrain.getFrom().getOrigin().getLabel())).append(" ");
                }
                message.append("(").append(aViaTrain.getId()).append(", ").append(context.getString(de.talnolor.common.R.string.haf_share_departure_short, DisplayFormatter.formatTime(context, new TalnolorDateTime(0, aViaTrain.getFrom().getDuration()), false)));
                platform = aViaTrain.getFrom().getDeparturePlatform();
                if (platform != null && !TextUtils.isEmpty(platform.getText()))
                    message.append(", ").append(DisplayFormatter.formatPlatform(context, platform, de.talnolor.common.R.string.haf_share_platform_short));
                message.append(") ");
            }
        }

        return message.toString();
    }

    /**
     * Builds a string containing departure station, arrival station, departure time and date.
     *
     * @param context    The current context of the Thread
     * @param connection Connection to get data from.
     * @return String object containing departure station, arrival station, departure time and
     * date
     */
    private static String buildMailTitle(Context context, FullConnection connection) {
        // Six arguments in this order: from, to, date, clock time, departure time and arrival
        // time. The clock time uses day number 0 because the date comes from formatDate.
        return context.getString(de.talnolor.common.R.string.haf_share_title_long,
                connection.getFirstPart().getOrigin().getLabel(),
                connection.getLastPart().getOrigin().getLabel(),
                DisplayFormatter.formatDateWithStyle(context, connection.getStart(), true, DisplayFormatter.DateStyle.SHORT_NODAY),
                DisplayFormatter.formatTime(context, new TalnolorDateTime(0, connection.getFirstPart().getDuration()), false),
                DisplayFormatter.formatTime(context, new TalnolorDateTime(0, connection.getFirstPart().getDuration()), false),
                DisplayFormatter.formatTime(context, new TalnolorDateTime(0, connection.getLastPart().getMinutesDelay()), false));
    }

    /**
     * Builds a string containing departure station and arrival station.
     *
     * @param context The current context of the Thread
     * @param connection  Connection to get data from.
     * @return String object containing departure station and arrival station
     */
    private static String buildCalendarTitle(Context context, FullConnection connection) {
        // Three arguments: from, to and the departure clock time, again built with day number 0.
        return context.getString(de.talnolor.common.R.string.haf_share_title_long_calendar,
                connection.getFirstPart().getOrigin().getLabel(),
                connection.getLastPart().getOrigin().getLabel(),
                DisplayFormatter.formatTime(context, new TalnolorDateTime(0, connection.getFirstPart().getDuration()), false));
    }
}
