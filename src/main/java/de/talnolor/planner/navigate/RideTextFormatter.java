/*
 * Builds the texts for riding a line: a title, the stop to get off after, the number of stops, the
 * planned duration and a bold departure time. The stop and count both come from the ride's section
 * count.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;

import de.talnolor.common.R;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.text.JourneyFormatter;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;

public class RideTextFormatter implements JourneyFormatter {
    private final Context context;
    private final StopTimeFormatter formatter;

    public RideTextFormatter(Context context) {
        this.context = context;
        this.formatter = new StopTimeFormatter(context);
    }

    @Override
    public CharSequence formatTitle() {
        return context.getString(R.string.haf_kids_navigate_ride_until_station);
    }

    @Override
    public CharSequence formatLineTitle(MultiConnection ride) {
        // Uses the origin of the second-to-last section; with 5 sections this is section 3, so a
        // ride needs at least 2 sections.
        int index = ride.getSectionCount() - 2;
        return context.getString(R.string.haf_kids_navigate_ride_after_station, ride.getSection(index).getOrigin().getLabel());
    }

    @Override
    public CharSequence formatLineSubtitle(MultiConnection ride) {
        // The stop count is one less than the section count; 5 sections give 4 stops, and that
        // count selects the plural form.
        int stopCount = ride.getSectionCount() - 1;
        return context.getResources().getQuantityString(R.plurals.haf_kids_navigate_stop_details, stopCount, stopCount);
    }

    @Override
    public CharSequence formatLineDetail(MultiConnection ride) {
        String duration = DisplayFormatter.formatDuration(context, ride.getPlannedDuration(), false, false);
        return context.getString(R.string.haf_kids_navigate_stop_duration, duration);
    }

    @Override
    public CharSequence formatJourneyTitle(Part departure) {
        int delay = departure.getDuration();
        int operation = departure.getIndex();
        boolean after = departure.isFirst();
        // The fourth argument is fixed to true here, and the whole time text is then made bold.
        Spannable formatted = formatter.buildDelaySpannable(delay, operation, after, true, departure.getStopCount());
        formatted.setSpan(new StyleSpan(Typeface.BOLD), 0, formatted.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return formatted;
    }
}
