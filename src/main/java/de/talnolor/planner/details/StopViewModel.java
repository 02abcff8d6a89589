/*
 * Row model for one stop, showing the departure or arrival time, realtime text and name of one
 * connection section through the formatter. It has no colors of its own. Its marker and line
 * segments borrow the colors and styles of the neighbouring rows, so its look depends on
 * linkPrevious and linkNext having been called.
 */
package de.talnolor.planner.details;

import android.text.Spannable;

import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.text.SpannableFormatter;
import de.talnolor.ui.view.perl.PerlView;

public class StopViewModel extends PerlHoldingViewModel {
    private final ConSection stop;
    private final boolean departure;
    final boolean highlighted;
    protected final SpannableFormatter formatter;

    public StopViewModel(final ConSection stop, final boolean departure, final boolean highlighted, final SpannableFormatter formatter) {
        this.stop = stop;
        this.departure = departure;
        this.highlighted = highlighted;
        this.formatter = formatter;
    }

    @Override
    public int getViewType() {
        // 1 selects the departure variant of the stop layout, and 2 selects the arrival variant.
        return departure ? 1 : 2;
    }

    public boolean isDeparture() {
        return departure;
    }

    boolean isCancelled() {
        // Only MultiConnection sections can report a cancellation; any other section counts as not
        // cancelled.
        return stop instanceof MultiConnection && ((MultiConnection) stop).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    public Spannable getTime() {
        // Cancelled stops are emphasised the same way as highlighted ones.
        return formatter.formatJourneyDetails(getStopTime(), departure, highlighted || isCancelled());
    }

    private Part getStopTime() {
        // Departure rows read the section's from part, and arrival rows read its to part.
        return departure ? stop.getFrom() : stop.getTo();
    }

    public Spannable getRtText() {
        // Unlike the other texts, this passes the cancelled flag on its own and ignores
        // highlighted.
        return formatter.formatJourneyFull(getStopTime(), departure, isCancelled(), true);
    }

    public Spannable getName() {
        return formatter.formatJourney(getStopTime(), highlighted || isCancelled());
    }

    @Override
    public int getMarkerColor() {
        // Departure rows color the marker like the line below, toward the next row. Arrival rows
        // color it like the line above.
        return departure ? getLowerPerlColor() : getUpperPerlColor();
    }

    @Override
    public int getUpperPerlColor() {
        // With no previous row the color is 0 and the style is NONE. The same holds for the lower
        // segment when there is no next row.
        return previous != null ? previous.getLowerPerlColor() : 0;
    }

    @Override
    public int getLowerPerlColor() {
        return next != null ? next.getUpperPerlColor() : 0;
    }

    @Override
    public PerlView.MarkerStyle getMarkerStyle() {
        return PerlView.MarkerStyle.BIG;
    }

    @Override
    public TalnolorDataTypes.LineStyle getUpperPerlStyle() {
        return previous != null ? previous.getLowerPerlStyle() : TalnolorDataTypes.LineStyle.NONE;
    }

    @Override
    public TalnolorDataTypes.LineStyle getLowerPerlStyle() {
        return next != null ? next.getUpperPerlStyle() : TalnolorDataTypes.LineStyle.NONE;
    }
}
