/*
 * Builds the grouped station table. Legs are bucketed by product-group bitfields through
 * EntryAggregator: by key when the route is location-filtered, by plain grouping otherwise. Each
 * resulting item becomes a group header, a location header or one grouped row. The built list is
 * kept in a field so refreshCountdowns can update the same view models later, which means
 * buildEntries must first run with a route present.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;

import androidx.annotation.NonNull;

import de.talnolor.EntryAggregator;
import de.talnolor.EntryAggregator.AggregationItem;
import de.talnolor.EntryAggregator.AggregationOptions;
import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Route;
import de.talnolor.journey.info.JourneyInfo;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.StationBoardUtils;
import de.talnolor.utils.ThrottledRequestLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Provides view models for the grouped list style of the station table. */
public class GroupedEntryProvider extends BaseEntryProvider {

    /**
     * Assigned only by buildEntries when a route exists; refreshCountdowns iterates over this same
     * list and returns it.
     */
    private List<Object> entries;

    public GroupedEntryProvider(Context context, StationTableData stationData, FooterViewModel footer) {
        super(context, stationData, footer);
    }

    @NonNull
    @Override
    public List<Object> buildEntries(boolean arrival) {
        // Without a route, an immutable empty list is returned and the stored list is left
        // untouched.
        if (stationData.route == null) {
            return Collections.emptyList();
        }

        entries = new ArrayList<>();

        boolean realtime = stationData.route.isFiltered();
        ArrayList<AggregationItem> items = loadGroupedEntries(realtime);
        EntryTextBuilder textBuilder = EntryTextBuilder.create(context);

        for (AggregationItem item : items) {
            // Checks run in this order, so an item matching shouldShowItem becomes a plain group
            // header even if it is also pinned. Items that match neither check and have no
            // aggregation are dropped.
            if (EntryAggregator.shouldShowItem(item, stationData.route)) {
                addGroupHeader(entries, item);
            } else if (EntryAggregator.isPinnedHeader(item, stationData.route)) {
                addLocationHeader(entries, item);
            } else if (item.aggregation != null) {
                addGroupedEntry(entries, stationData.route, realtime, arrival, textBuilder, item);
            }
        }

        // The footer is appended only when at least one header or row was produced.
        if (!entries.isEmpty()) {
            entries.add(footer);
        }

        updateDividers(entries);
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

        updateDividers(entries);
        return entries;
    }

    private boolean isLocationSorted() {
        return stationData.route != null && EntryAggregator.isFiltered(stationData.route);
    }

    private ArrayList<AggregationItem> loadGroupedEntries(boolean realtime) {
        AggregationOptions aggregationOptions = null;

        // Sort options are built only when chronological group sorting is enabled; otherwise null
        // options are passed to the aggregator.
        if (AppConfig.getInstance().getBooleanOption("STATION_TABLE_SORT_GROUP_ENTRIES_CHRONOLOGICAL", false)) {
            aggregationOptions = new AggregationOptions().setSortByDeparture(realtime).setSortByArrival(AppConfig.getInstance().getBooleanOption("STATION_TABLE_SORT_GROUP_ENTRIES_USE_RT", false));
        }

        int[] bitmaps = new ProductGroups(context, R.array.haf_prodgroups_stationtable).bitfields();
        return isLocationSorted() ?
                EntryAggregator.buildItemsByKey(bitmaps, stationData.legs, aggregationOptions, realtime, stationData.route) :
                EntryAggregator.buildItems(EntryAggregator.groupEntries(bitmaps, stationData.legs, aggregationOptions), realtime);
    }

    private void addGroupHeader(List<Object> entries, AggregationItem item) {
        entries.add(new GroupHeaderViewModel(context, item.sortKey));
    }

    private void addLocationHeader(List<Object> entries, AggregationItem item) {
        LocationGroupHeaderViewModel groupHeader = new LocationGroupHeaderViewModel(context, item.aggregation.getFirst().getPart().getOrigin(), null);
        // The header starts without a position. The throttled request fills it in later through
        // the listener, after the header is already in the list.
        new ThrottledRequestLoader(context).fetchRequest(new GroupHeaderPositionListener(this, groupHeader));
        entries.add(groupHeader);
    }

    private void addGroupedEntry(List<Object> entries, Route route, boolean realtime, boolean arrival, EntryTextBuilder textBuilder, AggregationItem item) {
        JourneyInfo journeyInfo = new JourneyInfo(context);
        journeyInfo.setJourneys(item.aggregation.entries);
        // Each group row carries all journeys of its aggregation and preselects the index of the
        // next departure found among them.
        journeyInfo.setSelectedIndex(StationBoardUtils.findNextDepartureIndex(item.aggregation.entries, realtime));
        journeyInfo.setTicket(route.getRequest().getTime());
        journeyInfo.setDeparture(realtime);
        journeyInfo.setRealTime(arrival);
        journeyInfo.setSelected(isForeignGroup(item));
        // The row itself is built from the first journey of the group.
        entries.add(new GroupedEntryViewModel(textBuilder, item.aggregation.getFirst(), journeyInfo));
    }

    private boolean isForeignGroup(AggregationItem item) {
        // A group counts as foreign when its first journey's origin name differs from the
        // request's start location, but never while the list is location-sorted.
        return stationData.route != null &&
                !stationData.route.getRequest().getStartLocation().getPrimaryName().equals(item.aggregation.entries.get(0).getPart().getOrigin().getPrimaryName()) &&
                !isLocationSorted();
    }

}
