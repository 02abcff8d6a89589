/*
 * Formats the departure and arrival times of one FullConnection for a list row. The two Parts are
 * picked once in the constructor. Every text and visibility getter then formats them through
 * SpannableFormatter, passing the cancel state of the connection where it applies. onItemClick
 * hands the connection to the listener set by setOnItemClickListener.
 */
package de.talnolor.ui.viewmodel;

import android.text.Spannable;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.text.SpannableFormatter;

public class ConnectionViewModel {
    private final FullConnection connection;
    private final SpannableFormatter formatter;
    private final Part arrivalTime;
    private final Part departureTime;
    private OnConnectionClickListener itemClickListener;

    public void setOnItemClickListener(OnConnectionClickListener listener) {
        this.itemClickListener = listener;
    }

    public FullConnection getConnection() {
        return connection;
    }

    public Spannable getDepartureTime() {
        return formatter.formatJourneyDetails(departureTime, true, isCancelled());
    }

    /**
     * Uses the origin of the first section that is a MultiConnection; with no such section it
     * falls back to the connection's first part.
     */
    private Part findDepartureTime() {
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConSection part = connection.getPartAt(i);
            if (part instanceof MultiConnection) {
                return part.getFrom();
            }
        }
        return connection.getFirstPart();
    }

    public Spannable getArrivalTime() {
        return formatter.formatJourneyDetails(arrivalTime, false, isCancelled());
    }

    private Part findArrivalTime() {
        return connection.getLastPart();
    }

    public Spannable getDepartureRtText() {
        return formatter.formatJourneyFull(departureTime, true, isCancelled(), true);
    }

    public Spannable getArrivalRtText() {
        return formatter.formatJourneyFull(arrivalTime, false, false, false);
    }

    /**
     * Only the CANCEL problem state counts; other problem states leave the times formatted as not
     * cancelled.
     */
    private boolean isCancelled() {
        return connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    /**
     * A cancelled connection shows the departure realtime text even when no realtime data exists.
     */
    public boolean isDepartureRtVisible() {
        return isCancelled() || hasRealtime(departureTime, true);
    }

    public boolean isArrivalRtVisible() {
        return hasRealtime(arrivalTime, false);
    }

    /**
     * Both values must be 0 or more. For departure these are getDuration and getIndex, for arrival
     * getMinutesDelay and getCapacity. A departure with getDuration -1 is treated as having no
     * realtime.
     */
    private boolean hasRealtime(Part part, boolean departure) {
        int minutesDelay = departure ? part.getDuration() : part.getMinutesDelay();
        int index = departure ? part.getIndex() : part.getCapacity();
        return (minutesDelay >= 0) && (index >= 0);
    }

    public Spannable getFromDepartureStopText() {
        return formatter.formatJourneyShort(departureTime, isCancelled());
    }

    public ConnectionViewModel(SpannableFormatter formatter, FullConnection connection) {
        // connection is assigned first because findDepartureTime and findArrivalTime read it.
        this.connection = connection;
        this.formatter = formatter;
        this.departureTime = findDepartureTime();
        this.arrivalTime = findArrivalTime();
    }

    public void onItemClick() {
        if (itemClickListener != null) {
            itemClickListener.onClick(connection);
        }
    }

    public interface OnConnectionClickListener {
        void onClick(FullConnection connection);
    }
}
