/*
 * Builds the flat station table. Each leg becomes one row view model sized with shared column
 * widths. The rows are then sorted with a journey time comparator, split by date headers, and
 * closed with a footer. Sorting repeats after every countdown refresh, and the stored list is
 * reused, so buildEntries must run first.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.RouteLeg;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.StationBoardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Provides view models for the ungrouped list style of the station table. */
public class UngroupedEntryProvider extends BaseEntryProvider {

    /**
     * Fixed at construction from route.isFiltered(), and false when there is no route; it is
     * passed to every row and to the comparator.
     */
    private final boolean realtime;

    private List<Object> entries;

    public UngroupedEntryProvider(Context context, StationTableData stationData, FooterViewModel footer) {
        super(context, stationData, footer);
        realtime = stationData.route != null && stationData.route.isFiltered();
    }

    @NonNull
    @Override
    public List<Object> buildEntries(boolean arrival) {
        entries = new ArrayList<>();
        List<RouteLeg> legs = stationData.legs;
        int signetWidth = getSignetColumns();
        EntryTextBuilder textBuilder = EntryTextBuilder.create(context);
        int arrivalWidth = 0;
        int departureWidth = 0;

        for (int i = 0; i < legs.size(); i++) {
            RouteLeg leg = legs.get(i);

            // Stop time widths are measured from the first leg only. A later leg is measured again
            // only while the first width came back as 0.
            if (arrivalWidth == 0) {
                arrivalWidth = measureStopTimeWidth(leg.getPart(), false);
                departureWidth = measureStopTimeWidth(leg.getPart(), true);
            }

            entries.add(new UngroupedEntryViewModel(textBuilder, leg, realtime, arrival, isForeignLeg(leg), signetWidth, arrivalWidth, departureWidth));
        }

        sortEntries(arrival);
        return entries;
    }

    @NonNull
    @Override
    public List<Object> refreshCountdowns(boolean arrival) {
        for (Object object : entries) {
            if (object instanceof EntryViewModel) {
                ((EntryViewModel) object).setCountdown(arrival);
            }
        }

        sortEntries(arrival);
        return entries;
    }

    private void sortEntries(boolean arrival) {
        // An empty list gets no footer and no headers.
        if (entries.isEmpty()) {
            return;
        }

        // Headers and the footer are removed before sorting so the comparator sees only rows, then
        // rebuilt in the new order. Without this removal they would pile up on every refresh.
        removeDateHeaders(entries);
        Collections.sort(entries, new EntryComparator(realtime, arrival));
        insertDateHeaders(entries);
        entries.add(footer);
        updateDividers(entries);
    }

    private void removeDateHeaders(List<Object> entries) {
        for (int j = 0; j < entries.size(); j++) {
            Object entry = entries.get(j);

            if (entry instanceof DateEntryViewModel || entry instanceof FooterViewModel) {
                entries.remove(j);
                // Steps back so the element that shifted into this index after the removal is
                // still checked.
                j--;
            }
        }
    }

    private void insertDateHeaders(List<Object> entryList) {
        TalnolorDateTime prevDate = null;

        for (int i = 0; i < entryList.size(); i++) {
            Object entry = entryList.get(i);

            if (entry instanceof EntryViewModel) {
                EntryViewModel entryModel = (EntryViewModel) entry;
                TalnolorDateTime objectDate = new TalnolorDateTime(entryModel.getDaysIntValue(), entryModel.getStopTime());

                // A header goes before the first row and before each row whose day number is
                // greater than that of the last header. Example: rows on days 0, 0, 1 give
                // header(0), row, row, header(1), row.
                if (prevDate == null || prevDate.getDayNumber() < objectDate.getDayNumber()) {
                    // The post-increment moves past the inserted header, and the loop's increment
                    // then moves past the row it precedes.
                    entryList.add(i++, new DateEntryViewModel(DateTextFormatter.create(context), objectDate));
                    prevDate = objectDate;
                }
            }
        }
    }

    private int getSignetColumns() {
        // Returns 0 unless signet column alignment is enabled in the app config.
        return AppConfig.getInstance().getBooleanOption("STATIONTABLE_ADJUST_SIGNETS_AS_COLUMNS", false) ? measureSignetWidth() : 0;
    }

    private int measureSignetWidth() {
        View dummyEntry = LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_stationtable_entry_signet, null, false);
        ProductSignetView signetView = dummyEntry.findViewById(R.id.text_line_name);
        int entryColumnWidth = (int) context.getResources().getDimension(R.dimen.haf_stationtable_min_line_width);
        int maxWidth = (int) context.getResources().getDimension(R.dimen.haf_stationtable_max_line_width);

        for (RouteLeg leg : stationData.legs) {
            signetView.setProduct(leg);
            // measure(0, 0) passes UNSPECIFIED specs, so each signet reports its natural width.
            signetView.measure(0, 0);
            int signetWidth = signetView.getMeasuredWidth();

            // The column grows to the widest signet, capped at the max dimension and never below
            // the min. Example: min 40, max 80, widths 30, 60, 100 give 40, then 60, then 80.
            if (signetWidth > entryColumnWidth) {
                entryColumnWidth = Math.min(signetWidth, maxWidth);
            }
        }

        return entryColumnWidth;
    }

    private int measureStopTimeWidth(Part part, boolean arrival) {
        View dummyEntry = LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_stationtable_entry_content, null, false);
        StopTimeView stopTimeView = dummyEntry.findViewById(R.id.textStopTime);
        stopTimeView.setWrapContentWidth(StopTimeView.WrapContentWidth.MAX_REAL_TIME);
        stopTimeView.setCountdownMode(arrival, 0);
        stopTimeView.setStop(part);
        return stopTimeView.getMeasuredWidth();
    }

    private boolean isForeignLeg(RouteLeg leg) {
        // False without a route; otherwise compares the primary names of the request's start
        // location and the leg's origin.
        return stationData.route != null && !stationData.route.getRequest().getStartLocation().getPrimaryName().equals(leg.getPart().getOrigin().getPrimaryName());
    }

    private static class EntryComparator implements Comparator<Object> {

        private final StationBoardUtils.JourneyTimeComparator sorter;

        private EntryComparator(boolean realtime, boolean arrival) {
            sorter = new StationBoardUtils.JourneyTimeComparator();
            sorter.setRealtime(realtime);
            sorter.setArrival(arrival);
        }

        @Override
        public int compare(Object object1, Object object2) {
            // Pairs that are not both EntryViewModels, or whose entry values are null, compare as
            // equal.
            if (object1 instanceof EntryViewModel && object2 instanceof EntryViewModel) {
                EntryViewModel entry1 = (EntryViewModel) object1;
                EntryViewModel entry2 = (EntryViewModel) object2;

                if (entry1.getEntry().getValue() != null && entry2.getEntry().getValue() != null) {
                    return sorter.compareJourneys(entry1.getEntry().getValue(), entry2.getEntry().getValue());
                }
            }

            return 0;
        }

    }

}
