package de.talnolor.location.stationtable.entries;

import android.content.Context;

import de.talnolor.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows a message that states that no station table entries match the filter.
 * This adapter only contains the footer and the message in case there are no entries.
 */
public class EmptyFilterResultAdapter extends BaseEntryProvider {

    public EmptyFilterResultAdapter(Context context, StationTableData stationTableData, FooterViewModel footer) {
        super(context, stationTableData, footer);
    }

    @Override
    public List<Object> buildEntries(boolean countdown) {
        List<Object> entries = new ArrayList<>();
        entries.add(new TextEntryViewModel(context.getText(R.string.haf_no_filter_match)));
        entries.add(footer);
        return entries;
    }

    @Override
    public List<Object> refreshCountdowns(boolean countdown) {
        // There are no entries to refresh, so the same two items are rebuilt.
        return buildEntries(countdown);
    }
}
