/*
 * Lists nearby departures grouped by product group for a ListView. setDepartures takes the legs of
 * a Route, groups them with EntryAggregator using the configured product group bitfields, and
 * flattens and sorts the groups. It then rebuilds visibleIndices, the indices of the groups that
 * pass the product filter, capped at maxCount. getCount and getView go through visibleIndices, so
 * setFilter and setMaxCount change what is shown without regrouping.
 */
package de.talnolor.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.flexbox.FlexboxLayout;

import de.talnolor.EntryAggregator;
import de.talnolor.android.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.ui.stationtable.view.StationTableEntryGroupedCompactView;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.StationBoardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NearbyDeparturesAdapter
extends BaseAdapter {
    /**
     * Product bitmask: 0 shows all groups; otherwise a group is shown when its first entry's
     * category shares a bit with it.
     */
    private int filterFlags;
    private Context context;
    /**
     * Passed to the aggregation as its sort-by-arrival option and to each row view.
     */
    private boolean includeAll;
    /**
     * Cap on visible rows, unlimited until setMaxCount.
     */
    private int maxCount = Integer.MAX_VALUE;
    private List<RouteLeg> departures = new ArrayList<RouteLeg>();
    private List<EntryAggregator.EntryAggregation> groupedEntries = new ArrayList<EntryAggregator.EntryAggregation>();
    /**
     * Indices into groupedEntries of the rows that pass the filter, in display order.
     */
    private List<Integer> visibleIndices = new ArrayList<Integer>();
    private ProductGroups productGroups;

    public NearbyDeparturesAdapter(Context context, boolean includeAll) {
        this.context = context;
        this.includeAll = includeAll;
        this.productGroups = new ProductGroups(context, R.array.haf_prodgroups_nearby_departures);
    }

    /**
     * Replaces all data from route; a null route leaves the adapter empty. The map's groups are
     * flattened into one list and sorted by the groups' natural ordering, so the map's iteration
     * order does not affect the result.
     */
    public synchronized void setDepartures(Route route) {
        this.departures.clear();
        this.groupedEntries.clear();
        if (route != null) {
            for (int i = 0; i < route.getCount(); ++i) {
                this.departures.add(route.getLeg(i));
            }
            EntryAggregator.AggregationOptions options = new EntryAggregator.AggregationOptions().setSortByDeparture(true).setSortByArrival(this.includeAll);
            for (Map.Entry entry : EntryAggregator.groupEntries(this.productGroups.bitfields(), this.departures, options).entrySet()) {
                for (int j = 0; j < ((List)entry.getValue()).size(); ++j) {
                    this.groupedEntries.add((EntryAggregator.EntryAggregation)((List)entry.getValue()).get(j));
                }
            }
            Collections.sort(this.groupedEntries);
        }
        this.rebuildVisibleIndices();
        this.notifyDataSetChanged();
    }

    /**
     * Unlike setDepartures this does not call notifyDataSetChanged; it returns whether at least
     * one group passes the new filter.
     */
    public synchronized boolean setFilter(int filter) {
        this.filterFlags = filter;
        this.rebuildVisibleIndices();
        return this.visibleIndices.size() > 0;
    }

    public int getFilter() {
        return this.filterFlags;
    }

    /**
     * Example: with filter 4, only groups whose first entry's category has bit 4 set are kept;
     * with maxCount 3 the scan stops after the third kept group.
     */
    private void rebuildVisibleIndices() {
        this.visibleIndices.clear();
        for (int i = 0; i < this.groupedEntries.size(); ++i) {
            int products = this.groupedEntries.get(i).getFirst().getCategory();
            if (this.filterFlags == 0 || (products & this.filterFlags) != 0) {
                this.visibleIndices.add(i);
            }
            if (this.visibleIndices.size() >= this.maxCount) break;
        }
    }

    /**
     * Takes effect in getCount at once but only limits the scan at the next rebuildVisibleIndices.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // Capped again because maxCount may have been lowered after the indices were built; for
        // example, 10 visible indices and a maxCount of 3 give 3 rows.
        return Math.min(this.visibleIndices.size(), this.maxCount);
    }

    @Override
    public Object getItem(int position) {
        return this.groupedEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.haf_view_stationtable_entry_grouped_compact_view, parent, false);
        }
        // The row position maps through visibleIndices to its group.
        int index = this.visibleIndices.get(position);
        if (view instanceof StationTableEntryGroupedCompactView) {
            StationTableEntryGroupedCompactView entryView = (StationTableEntryGroupedCompactView)view;
            // Index of the next departure within the group's entries, passed to the row together
            // with the current time.
            int nextIndex = StationBoardUtils.findNextDepartureIndex(this.groupedEntries.get(index).entries, true);
            entryView.setEntries(this.groupedEntries.get(index).entries, true, this.includeAll, nextIndex, new TalnolorDateTime(), false);
            FlexboxLayout lineContainer = (FlexboxLayout)view.findViewById(R.id.text_line_container);
            if (lineContainer != null) {
                // 0 turns wrapping off, so the line badges stay on one row.
                lineContainer.setFlexWrap(0);
            }
        }
        return view;
    }
}
