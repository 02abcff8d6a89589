/*
 * Row model for the summary of one journey leg (view type 3). It exposes the connection as product
 * info and its summary text as the direction. Colors and line styles come from ChangeInfo through
 * the base class, and cancelled legs are drawn with a gap marker.
 */
package de.talnolor.planner.details;

import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.LocationInfo;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeInfo;

public class JourneySummaryViewModel extends ResourceProvidingViewModel {
    private final Connection connection;

    public JourneySummaryViewModel(final Connection connection, final ChangeInfo changeInfo) {
        super(changeInfo);
        this.connection = connection;
    }

    public boolean isCancelled() {
        return connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    public LocationInfo getProduct() {
        return connection;
    }

    public String getDirection() {
        return connection.getSummary();
    }

    @Override
    public PerlView.MarkerStyle getMarkerStyle() {
        return isCancelled() ? PerlView.MarkerStyle.GAP : PerlView.MarkerStyle.NONE;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
