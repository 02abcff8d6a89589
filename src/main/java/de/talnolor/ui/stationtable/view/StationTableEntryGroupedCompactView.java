/*
 * Grouped entry view that uses HomeNearbyJourneyInfo as its view model and returns null from both
 * message adapter factories. As a result, the base updateViews always takes the no-messages
 * branch: the message list and divider are hidden and the extra text is cleared. createViewModel
 * runs from the base constructor, so it must not rely on fields of this subclass.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.data.Part;
import de.talnolor.data.RouteLeg;
import de.talnolor.journey.info.HomeNearbyJourneyInfo;
import de.talnolor.journey.info.JourneyInfo;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;

public class StationTableEntryGroupedCompactView extends StationTableEntryGroupedView {
    public StationTableEntryGroupedCompactView(Context context) {
        super(context);
    }

    public StationTableEntryGroupedCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationTableEntryGroupedCompactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected JourneyInfo createViewModel() {
        return new HomeNearbyJourneyInfo(getContext());
    }

    @Override
    protected GenericItemViewAdapter createJourneyAdapter(RouteLeg journey) {
        return null;
    }

    @Override
    protected RealtimeMessageAdapter<Part> createMessageAdapter(RouteLeg journey) {
        return null;
    }
}
