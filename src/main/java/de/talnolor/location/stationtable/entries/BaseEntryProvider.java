/*
 * Holds the context, station data and footer that concrete providers share, and declares building
 * a list of row objects and refreshing its countdowns. It also supplies the divider pass that
 * subclasses run over their lists.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/** Base class for entry providers. */
public abstract class BaseEntryProvider {

    protected final Context context;
    protected final StationTableData stationData;
    protected final FooterViewModel footer;

    protected BaseEntryProvider(Context context, StationTableData stationData, FooterViewModel footer) {
        this.context = context;
        this.stationData = stationData;
        this.footer = footer;
    }

    @NonNull
    public abstract List<Object> buildEntries(boolean arrival);

    @NonNull
    public abstract List<Object> refreshCountdowns(boolean arrival);

    /**
     * An entry shows its divider only when the very next item is also an EntryViewModel. So the
     * last entry, and any entry before a header or the footer, gets none.
     */
    protected final void updateDividers(List<Object> entryList) {
        for (int i = 0; i < entryList.size(); i++) {
            Object entry = entryList.get(i);

            if (entry instanceof EntryViewModel) {
                ((EntryViewModel) entry).setShowDivider(i < entryList.size() - 1 && entryList.get(i + 1) instanceof EntryViewModel);
            }
        }
    }

}
