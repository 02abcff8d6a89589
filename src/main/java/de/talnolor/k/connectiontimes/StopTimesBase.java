/*
 * Shared base for the stop time rows. It binds the two StopTimeViews and the two walk info texts
 * from the container once and keeps the connection and request. It leaves onRefresh to the
 * subclasses.
 */
package de.talnolor.k.connectiontimes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.connection.Callback;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.view.StopTimeView;

public abstract class StopTimesBase implements Callback {

    protected FullConnection journey;
    protected StopTimeView departureView, arrivalView;
    protected Context context;
    protected ConnectionRequest request;
    protected ViewGroup container;
    protected TextView departurePlatformText;
    protected TextView arrivalPlatformText;
    protected boolean showTimes = true;

    public StopTimesBase(Context context, ViewGroup container, FullConnection journey,
            ConnectionRequest request) {
        this.container = container;
        this.journey = journey;
        this.context = context;
        this.request = request;
        // Subclasses null-check only the two text views, so the container must hold both stop time
        // views for onRefresh to run.
        departureView = (StopTimeView) this.container.findViewById(R.id.stoptime_departure);
        arrivalView = (StopTimeView) this.container.findViewById(R.id.stoptime_arrival);
        departurePlatformText = this.container.findViewById(R.id.text_connection_walk_infos_start);
        arrivalPlatformText = this.container.findViewById(R.id.text_connection_walk_infos_end);
    }

    /**
     * Only swaps the connection; nothing redraws until onRefresh or setShowTimes is called.
     */
    public void setConnection(FullConnection journey) {
        this.journey = journey;
    }

    /**
     * Redraws at once, so the extra lines show or hide immediately.
     */
    public void setShowTimes(boolean showTimes) {
        this.showTimes = showTimes;
        onRefresh();
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        //nop
    }
}
