/*
 * Shows a list of alternative journeys, one view model per row, built on demand from the given
 * list.
 */
package de.talnolor.planner.navigate;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.planner.navigate.viewmodels.AlternativeJourneyItemViewModel;
import de.talnolor.ui.adapter.base.ViewModelRecyclerAdapter;

import java.util.List;

public class AlternativeJourneyAdapter extends ViewModelRecyclerAdapter {

    private final List<Connection> journeys;

    public AlternativeJourneyAdapter(List<Connection> journeys) {
        super(R.layout.haf_view_alternative_journey_item);
        this.journeys = journeys;
    }

    @Override
    protected Object createViewModel(int pos) {
        // The flag is true for every row but the last; with 3 journeys, rows 0 and 1 get true and
        // row 2 gets false.
        return new AlternativeJourneyItemViewModel(journeys.get(pos), pos < getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }
}
