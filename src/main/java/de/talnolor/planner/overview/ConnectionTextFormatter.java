/*
 * Builds styled text for stop and journey rows as a SpannableFormatter, each method starting a
 * SpannableStringBuilder from a Part or a string resource and optionally marking it cancelled.
 * Most methods share applyCancelStyle, which colours the whole text and strikes it through.
 * formatJourneyFull instead replaces the time with a cancellation label that is coloured only. The
 * isArrival flag selects which group of Part getters feeds the time text, and StopTimeFormatter
 * turns those values into text that carries delay information.
 */
package de.talnolor.planner.overview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.Part;
import de.talnolor.text.SpannableFormatter;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;

public class ConnectionTextFormatter implements SpannableFormatter {

    private final Context context;
    private final StopTimeFormatter timeFormatter;

    public ConnectionTextFormatter(Context context) {
        this.context = context;
        this.timeFormatter = new StopTimeFormatter(context);
    }

    @Override
    public Spannable formatJourneyDetails(final Part section, final boolean isArrival, final boolean isCancelledStop) {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                DisplayFormatter.formatTimeOrPlaceholder(context,
                        isArrival ? section.getDuration() : section.getMinutesDelay(), true));
        if (isCancelledStop) {
            applyCancelStyle(builder);
        }
        return builder;
    }

    @Override
    public Spannable formatJourneyFull(final Part section, final boolean isArrival, boolean isCancelledStop, boolean showDelay) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // A cancelled stop shows only the label and no time; the colour span covers the whole
        // label, and no strikethrough is added.
        if (isCancelledStop) {
            builder.append(context.getString(R.string.haf_kids_connection_cancelled));
            // Color the text with the cancel color
            int color = ContextCompat.getColor(context, de.talnolor.android.R.color.haf_connection_cancel);
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
        } else {
            // All four values switch getters on isArrival; with isArrival true the formatter
            // receives getDuration, getIndex, isLast and getStopCount.
            int stopTime = isArrival ? section.getDuration() : section.getMinutesDelay();
            int realTime = isArrival ? section.getIndex() : section.getCapacity();
            boolean north = isArrival ? section.isLast() : section.isFirst();
            int stopCount = isArrival ? section.getStopCount() : section.getChangeCount();
            final Spannable stopTimeText = timeFormatter.buildDelaySpannable(stopTime, realTime, north, showDelay, stopCount);
            // Add stop time with delay info
            builder.append(stopTimeText);
        }
        return builder;
    }

    @Override
    public Spannable formatJourney(final Part section, boolean isCancelledStop) {
        SpannableStringBuilder builder = new SpannableStringBuilder(section.getOrigin().getLabel());
        if (isCancelledStop) {
            applyCancelStyle(builder);
        }
        return builder;
    }

    @Override
    public Spannable formatJourneyShort(final Part section, boolean isCancelledStop) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.haf_kids_departure_from,
                section.getOrigin().getLabel()));
        if (isCancelledStop) {
            applyCancelStyle(builder);
        }
        return builder;
    }

    @Override
    public Spannable formatEmpty(final boolean isCancelledStop) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.haf_kids_start_trip));
        if (isCancelledStop) {
            applyCancelStyle(builder);
        }
        return builder;
    }

    /**
     * Spans run from 0 to the current length, so this must be called after all text is appended;
     * any text added later stays unstyled.
     */
    public void applyCancelStyle(final SpannableStringBuilder builder) {
        int color = ContextCompat.getColor(context, de.talnolor.android.R.color.haf_connection_cancel);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 0);
        builder.setSpan(new StrikethroughSpan(), 0, builder.length(), 0);
    }
}
