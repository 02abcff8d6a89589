package de.talnolor.share;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ShareChannel;
import de.talnolor.utils.DisplayFormatter;

import java.util.TimeZone;

/**
 * Opens the system calendar's insert screen, prefilled with the journey's times, title,
 * description and location.
 */
public class CalendarShareAction extends ShareAction {
    public CalendarShareAction(FullConnection journey) {
        super(journey);
    }


    @Override
    public void share(Context context) {
        createEvent(context, journey, subject, body);
    }

    @Override
    public ShareChannel getType() {
        return ShareChannel.CALENDAR;
    }

    /**
     * Creates a new calendar event with the specified values.
     *
     * @param context   The context, to get access to content provider.
     * @param journey   The connection to get departure & arrival information
     * @param title     The event's title
     * @param body      The text that will be displayed for the event
     */
    private static void createEvent(Context context, FullConnection journey, String title, String body) {
        // The start combines the journey's start day with the first part's departure time of day.
        long startTime = TalnolorDateTime.fromDayAndTime(journey.getStart().getDayNumber(), journey.getFirstPart().getDuration()).getMillis();
        // The factor 60000 treats the duration as minutes. For example, 90 minutes ends the event
        // 5,400,000 ms after the start.
        long endTime = startTime + (ConnectionUtils.fromTimeFormat(journey.getDuration()) * 60000);

        String location = journey.getFirstPart().getOrigin().getLabel();
        // Off unless configured. When on, a non-empty platform text is appended after ", ". An
        // empty platform text leaves the location unchanged.
        boolean withPlatform = MainConfig.getInstance().getBoolean("CALENDAR_EXPORT_DEP_LOCATION_WITH_PLATFORM", false);
        if (withPlatform && journey.getFirstPart() != null) {
            String platformName = DisplayFormatter.formatPlatform(context, journey.getFirstPart().getDeparturePlatform(), R.string.haf_descr_platform);
            if (!TextUtils.isEmpty(platformName)) {
                location += ", " + platformName;
            }
        }

        insertEvent(context, startTime, endTime, title, body, location);
    }

    /**
     * Creates a new calendar event with the specified values.
     *
     * @param context       The context, to get access to content provider.
     * @param beginInMillis The start time of the event.
     * @param endInMillis   The end time of the event.
     * @param title         The event's title
     * @param body          The text that will be displayed for the event
     * @param location      The location of the event
     */
    private static void insertEvent(Context context, long beginInMillis, long endInMillis, String title, String body, String location) {
        // deduct the timezone offset from both times
        TimeZone tz = TimeZone.getDefault();
        // Each offset is read at its own instant, so across a daylight-saving change begin and end
        // shift by different amounts. With an offset of +1 h, 3,600,000 ms is subtracted.
        beginInMillis -= tz.getOffset(beginInMillis);
        endInMillis -= tz.getOffset(endInMillis);

        Intent calIntent = new Intent(Intent.ACTION_INSERT);
        calIntent.setData(CalendarContract.Events.CONTENT_URI);
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginInMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endInMillis)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, body)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location);

        // If no activity handles ACTION_INSERT, startActivity throws ActivityNotFoundException.
        // When this runs from ShareExecutor.share, that becomes the export-failed toast.
        context.startActivity(calIntent);
    }
}
