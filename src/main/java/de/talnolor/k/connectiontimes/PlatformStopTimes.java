/*
 * Fills a connection's stop time row: the departure and arrival StopTimeViews get the journey's
 * first and last parts, and two optional lines describe the trains in between. The departure line
 * shows the first train's formatted time, origin and platform when other parts come before that
 * train. The arrival line shows the last train's arrival value when other parts come after it.
 * ConnectionUtils.getTrainIndices gives the first and last train part indices, and a null result
 * hides both lines.
 */
package de.talnolor.k.connectiontimes;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Part;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;

public class PlatformStopTimes extends StopTimesBase {

    public PlatformStopTimes(Context context, ViewGroup container, FullConnection journey,
            ConnectionRequest request) {
        super(context, container, journey, request);
    }

    @Override
    public void onRefresh() {
        // Holds the indices of the first and last train parts; it may be null, which hides both
        // extra lines below.
        int[] trainIndices = ConnectionUtils.getTrainIndices(journey);
        Part firstPart = journey.getFirstPart();

        Part lastPart = journey.getLastPart();

        boolean onJourney = request != null && request.isSotRequest();
        // For a request where isSotRequest() is true, the departure view becomes INVISIBLE rather
        // than GONE, so it still takes its space in the layout.
        if (!onJourney) {
            departureView.setVisibility(View.VISIBLE);
            // With the 24-hour setting off, the view is widened to the haf_time_am_pm_width
            // dimension; the arrival view gets the same below.
            if (!AppConfig.getInstance().isTwentyFourHourTime()) {
                departureView.setMinWidth(
                        (int) context.getResources().getDimension(R.dimen.haf_time_am_pm_width));
            }
            departureView.setStop(firstPart, true);
        } else {
            departureView.setVisibility(View.INVISIBLE);
        }

        if (!AppConfig.getInstance().isTwentyFourHourTime()) {
            arrivalView.setMinWidth(
                    (int) context.getResources().getDimension(R.dimen.haf_time_am_pm_width));
        }
        arrivalView.setStop(lastPart, false);

        // Example: with four parts and train indices {1, 2}, index 1 is not 0 so the departure
        // line shows, and index 2 is not 3 so the arrival line below shows too. Indices {0, 3}
        // hide both.
        if (showTimes && !AppConfig.getInstance().isConnectionWalkInfosDisabled()
                && departurePlatformText != null && trainIndices != null
                && trainIndices[0] != 0) {
            //departure time and platform of the first train, if other parts precede it
            Resources res = context.getResources();
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    res.getString(de.talnolor.android.R.string.haf_departure) + " ");
            // The from part of the first train supplies the time, the origin label and the
            // departure platform.
            Part departure = journey.getPartAt(trainIndices[0]).getFrom();
            //showDepTime
            StopTimeFormatter timeFormatter = new StopTimeFormatter(context);
            timeFormatter.setRealtimeIcon(de.talnolor.android.R.drawable.haf_rt_stboard);
            // A part's times count on past midnight (2530 is 1:30 the next day), so no day offset
            // is added.
            builder.append(
                    timeFormatter.format(departure.getDuration(), departure.getIndex(),
                            0, 0, departure.getStopCount()));
            builder.append(" ").append(departure.getOrigin().getLabel());
            //PlatformName
            String platformName = DisplayFormatter
                    .formatShortPlatform(context, departure.getDeparturePlatform(),
                            de.talnolor.android.R.string.haf_descr_platform);
            if (platformName.length() > 0) {
                builder.append(", ");
                // spanStart and spanEnd bracket the platform text so only that span is coloured when the
                // platform changed; the spanEnd > spanStart check avoids an empty span.
                int spanStart = builder.length();
                builder.append(platformName);
                int spanEnd = builder.length();
                // The platform text is coloured with haf_platform_changed only when isPartial() is
                // true for that part.
                if (departure.isPartial() && spanEnd > spanStart) {
                    builder.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context,
                                    de.talnolor.android.R.color.haf_platform_changed)),
                            spanStart, spanEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            departurePlatformText.setText(builder);
            departurePlatformText.setVisibility(View.VISIBLE);

        } else if (departurePlatformText != null) {
            departurePlatformText.setVisibility(View.GONE);
        }
        if (showTimes && !AppConfig.getInstance().isConnectionWalkInfosDisabled()
                && arrivalPlatformText != null && trainIndices != null
                && trainIndices[1] != journey.getPartCount() - 1) {
            //arrival time of the last train, if other parts follow it
            int delay = journey.getPartAt(trainIndices[1]).getTo().getMinutesDelay();

            arrivalPlatformText.setText(
                    DisplayFormatter.formatTimeOrPlaceholder(context, delay, false));
            arrivalPlatformText.setVisibility(View.VISIBLE);
        } else if (arrivalPlatformText != null) {
            arrivalPlatformText.setVisibility(View.GONE);
        }

    }
}
