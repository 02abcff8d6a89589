/*
 * Fills a connection's stop time row around its trains: the departure and arrival StopTimeViews
 * show the first train's from part and the last train's to part. When other parts precede or
 * follow the trains, two extra lines show values from the journey's own first and last parts via
 * formatTimeOrPlaceholder.
 */
package de.talnolor.k.connectiontimes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Part;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.DisplayFormatter;

public class ReferenceStopTimes extends StopTimesBase {

    public ReferenceStopTimes(Context context, ViewGroup container, FullConnection journey,
            ConnectionRequest request) {
        super(context, container, journey, request);
    }

    @Override
    public void onRefresh() {
        int[] trainIndices = ConnectionUtils.getTrainIndices(journey);
        // Without train indices, the whole journey counts as the train range {0, partCount - 1},
        // which also keeps both extra lines hidden.
        if (trainIndices == null) {
            trainIndices = new int[2];
            trainIndices[0] = 0;
            trainIndices[1] = journey.getPartCount() - 1;
        }
        Part firstPart = journey.getPartAt(trainIndices[0]).getFrom();
        Part lastPart = journey.getPartAt(trainIndices[1]).getTo();

        boolean onJourney = request != null && request.isSotRequest();

        if (!onJourney) {
            departureView.setVisibility(View.VISIBLE);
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

        // Example: with five parts and trains at {2, 3}, both lines show, since 2 is not 0 and 3
        // is not 4.
        if (showTimes && !AppConfig.getInstance().isConnectionWalkInfosDisabled()
                && departurePlatformText != null
                && trainIndices[0] != 0) {

            // Uses getDuration of the journey's first part, not of the first train.
            int delay = journey.getFirstPart().getDuration();

            departurePlatformText.setText(
                    DisplayFormatter.formatTimeOrPlaceholder(context, delay, false));
            departurePlatformText.setVisibility(View.VISIBLE);

        } else if (departurePlatformText != null) {
            departurePlatformText.setVisibility(View.GONE);
        }

        if (showTimes && !AppConfig.getInstance().isConnectionWalkInfosDisabled()
                && arrivalPlatformText != null
                && trainIndices[1] != journey.getPartCount() - 1) {

            // Uses getMinutesDelay of the journey's last part, not of the last train.
            int delay = journey.getLastPart().getMinutesDelay();

            arrivalPlatformText.setText(
                    DisplayFormatter.formatTimeOrPlaceholder(context, delay, false));
            arrivalPlatformText.setVisibility(View.VISIBLE);
        } else if (arrivalPlatformText != null) {
            arrivalPlatformText.setVisibility(View.GONE);
        }
    }
}
