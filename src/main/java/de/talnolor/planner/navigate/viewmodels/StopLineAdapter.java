/*
 * Shows a connection's stops in a list with one row layout. The StopLineBuilder turns the
 * connection into row view models once, in the constructor, and adapter positions index straight
 * into that list.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.android.R;
import de.talnolor.data.MultiConnection;
import de.talnolor.planner.stoplines.StopLineBuilder;
import de.talnolor.ui.adapter.base.SingleLayoutDataBindingAdapter;

import java.util.List;

public class StopLineAdapter extends SingleLayoutDataBindingAdapter {
    private final List<StopLineViewModel> stopLines;

    public StopLineAdapter(final StopLineBuilder builder, final MultiConnection connection) {
        super(R.layout.haf_view_stop_line_simple);
        stopLines = builder.buildStopLines(connection);
    }

    @Override
    protected Object getItemViewModel(int position) {
        // Positions run from 0 to getItemCount minus one. The list is not rebuilt afterwards, so
        // later changes to the connection do not appear.
        return stopLines.get(position);
    }

    @Override
    public int getItemCount() {
        return stopLines.size();
    }
}
