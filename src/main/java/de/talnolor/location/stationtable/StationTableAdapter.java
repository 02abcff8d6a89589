package de.talnolor.location.stationtable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.journey.info.JourneyInfo;
import de.talnolor.location.stationtable.entries.BaseEntryProvider;
import de.talnolor.location.stationtable.entries.DateEntryViewModel;
import de.talnolor.location.stationtable.entries.EmptyFilterResultAdapter;
import de.talnolor.location.stationtable.entries.EntryViewModel;
import de.talnolor.location.stationtable.entries.FooterViewModel;
import de.talnolor.location.stationtable.entries.GroupHeaderViewModel;
import de.talnolor.location.stationtable.entries.GroupedEntryProvider;
import de.talnolor.location.stationtable.entries.GroupedEntryViewModel;
import de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel;
import de.talnolor.location.stationtable.entries.StationTableData;
import de.talnolor.location.stationtable.entries.TextEntryViewModel;
import de.talnolor.location.stationtable.entries.UngroupedEntryProvider;
import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.utils.DefaultClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view adapter that accepts multiple types of view holder.
 */
public class StationTableAdapter extends BaseDataBindingAdapter {

    /**
     * Used to build the entry providers, so each rebuild gets the same context.
     */
    private final Context context;
    // receives clicks on entries
    private final OnEntryClickListener listener;
    /**
     * Shared by every entry provider; its row index is tracked in footerPosition after each
     * rebuild.
     */
    final FooterViewModel footer;

    // data stored in this adapter
    private StationTableData stationTable;
    // strategy for turning a StationTableData into a list of view models
    private BaseEntryProvider entryListBuilder;

    // store lifecycle for internal use
    private WeakReference<LifecycleOwner> lifecycleOwner = new WeakReference<>(null);
    // advances the time every minute
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in cancelTimeUpdate can find and drop any pending
     * post.
     */
    private final TimeUpdateRunnable timeUpdater = new TimeUpdateRunnable();


    // realized as list of objects, used as list of view models
    // contains all information to create view holders from adapter
    private final List<Object> items = new ArrayList<>();

    // position of the footer in the list above, -1 if absent
    int footerPosition = -1;

    /**
     * Changing this alone does nothing; setGroupMode rebuilds the list for the new value.
     */
    boolean grouped = false;
    /**
     * Passed to the provider on every build, so a rebuild keeps the current countdown display.
     */
    boolean countdownEnabled = false;

    public StationTableAdapter(Context context, OnEntryClickListener listener,
            View.OnClickListener backListener, View.OnClickListener calendarListener) {
        this.context = context;
        this.listener = listener;
        this.footer = new FooterViewModel(context, backListener, calendarListener);
        // Stable ids come from getItemId, which derives them from each row's type and its own id.
        setHasStableIds(true);
    }

    /**
     * Connect this adapter with the relevant parts of the view model hierarchy.
     * Updates directly arrive here.
     */
    public void observeViewModel(StationTableModel viewModel, LifecycleOwner owner) {
        // Held weakly so the adapter does not keep the owner alive after it is destroyed.
        lifecycleOwner = new WeakReference<>(owner);

        // manage settings
        StationTableSettings options = viewModel.getStationBoardSettings();
        options.getCountdownLive().observe(owner, new CountdownObserver(this));
        options.getGroupLive().observe(owner, new GroupModeObserver(this, viewModel));

        // manage stuff that happens when new data arrives
        StationTableViewModel controller = viewModel.getActions();
        // watch for transformed data objects
        controller.getEntries().observe(owner, new EntryInformationObserver(this));
        // watch status updates from searching
        controller.getResultState().observe(owner, new LoadResultObserver(this));

        // watch for scroll button text updates
        controller.getTitle().observe(owner, new ScrollButtonTextObserver(this));

        // The P2W observers are registered only when online data is used and a P2W base is set;
        // otherwise the footer keeps its own defaults.
        if (!AppConfig.getInstance().isOfflineDataUsed() && AppConfig.getInstance().hasQueryP2wBase()) {
            controller.getFilterEnabled().observe(owner,
                    new Print2WebDownloadObserver(this));
            controller.getFilterEnabledAll().observe(owner,
                    new Print2WebUpdateObserver(this));
            controller.getSortEnabled()
                    .observe(owner,
                    new Print2WebButtonsObserver(this));
        }
    }

    /**
     * Shows the scroll button only for successful results.
     */
    void updateScrollButton(Result<Route> result) {
        // A grouped list shows the button only if GROUPED_DEPARTURES_RESULT_SCROLLABLE allows it,
        // which defaults to true; null or non-success results always hide it.
        boolean shouldVisible = (result != null && result.status == ResultStatus.SUCCESS
                && (!grouped
                        || AppConfig.getInstance()
                        .getBooleanOption("GROUPED_DEPARTURES_RESULT_SCROLLABLE", true)));

        footer.setScrollButtonVisible(shouldVisible);
    }

    /**
     * None of these operations are thread safe. Every call triggers a UI update.
     */
    void setStationTable(StationTableData data) {
        // The footer gets the route before the rebuild, because providers build rows around the
        // same footer instance.
        this.stationTable = data;
        footer.setStationTable(data != null ? data.route : null);
        // rearrange item list
        items.clear();
        // The provider must be rebuilt before the item list, since updateEntryList reads
        // entryListBuilder.
        rebuildEntryList();
        // With no provider, items stays empty from the clear above.
        updateEntryList();
        notifyDataSetChanged();
    }

    /**
     * Picks the provider from the data: none without a route, the empty-result provider for zero
     * entries, otherwise grouped or ungrouped by the current mode.
     */
    private void rebuildEntryList() {
        this.entryListBuilder = null;
        if (getStationTableLocation() == null) {
            // for null data, do not rebuild
        } else if (this.stationTable.legs.isEmpty()) {
            // no entries to show
            this.entryListBuilder = new EmptyFilterResultAdapter(context, stationTable, footer);
        } else {
            this.entryListBuilder = grouped
                    ? new GroupedEntryProvider(context, stationTable, footer)
                    : new UngroupedEntryProvider(context, stationTable, footer);
        }
    }

    private void updateEntryList() {
        // A null provider leaves the list as cleared by the caller.
        if (this.entryListBuilder != null) {
            this.replaceItems(this.entryListBuilder.buildEntries(countdownEnabled));
        }
    }

    /**
     * This method does not notify about changed items after updates.
     */
    private void replaceItems(List<Object> items) {
        // The list is replaced in place, because the time updater iterates this same instance.
        this.items.clear();
        this.items.addAll(items);
        // track the footer
        footerPosition = this.items.indexOf(footer);
    }

    private Route getStationTableLocation() {
        return this.stationTable != null ? this.stationTable.route : null;
    }

    // connects adapter with listener outside
    public interface OnEntryClickListener {

        void onEntryClicked(RouteLeg entry);
    }

    /**
     * Initializes click listener for the base objects directly linked to view models.
     */
    @Override
    protected Object getItem(int position) {
        // A fresh click listener is attached on each lookup, so a rebound row always points at its
        // own view model.
        Object item = items.get(position);

        // generate click listeners with access to the referenced object
        if (item instanceof UngroupedEntryViewModel) {
            UngroupedEntryViewModel entryModel = (UngroupedEntryViewModel) item;
            entryModel.setEntryClickListener(new UngroupedClickListener(entryModel));
        } else if (item instanceof GroupedEntryViewModel) {
            GroupedEntryViewModel groupedModel = (GroupedEntryViewModel) item;
            groupedModel.setEntryClickListener(new GroupedClickListener(groupedModel));
        }

        return item;
    }


    private class UngroupedClickListener implements View.OnClickListener {

        private final UngroupedEntryViewModel entryModel;

        public UngroupedClickListener(UngroupedEntryViewModel entryModel) {
            this.entryModel = entryModel;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when there is no listener or no payload; the payload is taken to
            // be a RouteLeg.
            if (listener != null && entryModel.getEntry().getValue() != null) {
                listener.onEntryClicked(entryModel.getEntry().getValue());
            }
        }
    }


    private class GroupedClickListener implements View.OnClickListener {

        private final GroupedEntryViewModel groupedModel;

        public GroupedClickListener(GroupedEntryViewModel groupedModel) {
            this.groupedModel = groupedModel;
        }

        @Override
        public void onClick(View v) {
            // Grouped payloads are JourneyInfo; the listener receives its current journey as the
            // leg.
            if (listener != null && groupedModel.getWrappedModel().getValue() != null) {
                listener.onEntryClicked(
                        groupedModel.getWrappedModel().getValue().getCurrentJourney());
            }
        }
    }

    /** Linked to the RecyclerView lifecycle and forces updates on time critical content. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Runs at once so rows are refreshed on attach; the run then schedules itself again.
        super.onAttachedToRecyclerView(recyclerView);
        // run the updater once, then schedule next update
        timeUpdater.run();
    }

    private void scheduleTimeUpdate() {
        // remove any pending update first
        cancelTimeUpdate();

        // Fires on the next whole minute; for example at 12:00:45.300 the delay is 60000 - 45300 =
        // 14700 ms.
        mainHandler.postDelayed(timeUpdater,
                // check every calendar minute, independent of when this started
                60_000 - (DefaultClock.getInstance().currentMillis() % 60_000));
    }

    private void cancelTimeUpdate() {
        // Without this the runnable would keep rescheduling itself after detach.
        mainHandler.removeCallbacks(timeUpdater);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // stop pending updates
        cancelTimeUpdate();
    }

    @Override
    public long getItemId(int position) {
        // fixed id for the footer
        if (position == footerPosition) {
            // Fixed value so the footer keeps one id across rebuilds, even when its position
            // changes.
            return Integer.MAX_VALUE - 1;
        }

        // mix the id with the view model class so ids of different types do not collide
        Object item = items.get(position);
        // Rows of other types, such as text rows, get NO_ID.
        if ( item instanceof EntryViewModel) {
            return this.computeItemId( EntryViewModel.class, ((EntryViewModel) item).getEntryId());
        } else if ( item instanceof DateEntryViewModel) {
            return this.computeItemId( DateEntryViewModel.class,
                    ((DateEntryViewModel) item).getDate().getDayNumber());
        } else if (item instanceof GroupHeaderViewModel) {
            return computeItemId(GroupHeaderViewModel.class, ((GroupHeaderViewModel) item).getGroupID());
        } else if (item instanceof LocationGroupHeaderViewModel) {
            // Uses the location hash, so two equal locations give the same id.
            return computeItemId(LocationGroupHeaderViewModel.class, ((LocationGroupHeaderViewModel) item).getLocation().hashCode());
        }

        return RecyclerView.NO_ID;
    }

    /**
     * The id is the class-name hash shifted left by 16, plus the row id; this keeps ids of
     * different row types apart for small row ids.
     */
    private long computeItemId(Class targetType, int id) {
        String canonicalName = targetType.getCanonicalName();
        // the name hash is shifted as an int before it is widened
        long classHash = canonicalName != null ? canonicalName.hashCode() << 16 : 0;

        // Example: if the shifted hash is 0x12340000 and the id is 5, the result is 0x12340005.
        return classHash + id;
    }

    @Override
    protected int getItemLayout(int position) {
        Object item = items.get(position);

        if (item instanceof UngroupedEntryViewModel) {
            return R.layout.haf_view_stationtable_entry_ungrouped;
        } else if (item instanceof GroupedEntryViewModel) {
            return R.layout.haf_view_stationtable_entry_grouped_view;
        } else if (item instanceof FooterViewModel) {
            return R.layout.haf_view_stationtable_overview_footer;
        } else if (item instanceof DateEntryViewModel) {
            return R.layout.haf_view_stationtable_overview_date;
        } else if (item instanceof GroupHeaderViewModel) {
            return R.layout.haf_view_stationtable_entry_group_header;
        } else if (item instanceof LocationGroupHeaderViewModel) {
            return R.layout.haf_view_stationtable_multi_group_header;
        } else if (item instanceof TextEntryViewModel) {
            return R.layout.haf_view_stationtable_text;
        }

        // Every type a provider can emit needs a branch here, or binding the row throws.
        throw new IllegalArgumentException(
                "View model type not supported: " + item.getClass().getSimpleName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void setGroupMode(boolean enabled) {
        // Rebuilding with the same value is skipped, since a rebuild is a full
        // notifyDataSetChanged.
        if (this.grouped != enabled) {
            this.grouped = enabled;
            // grouping changed, the entire list is affected
            this.setStationTable(this.stationTable);
        }
    }

    void setCountdownMode(boolean enabled) {
        if (this.countdownEnabled != enabled) {
            this.countdownEnabled = enabled;
            // update the entire list
            if (this.entryListBuilder != null) {
                // Reuses the current provider rather than rebuilding; with no provider, only the
                // flag changes and a later build uses it.
                replaceItems(this.entryListBuilder.refreshCountdowns(enabled));
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected LifecycleOwner getLifecycleOwner() {
        // Null once the owner has been collected or before observeViewModel has run.
        return this.lifecycleOwner.get();
    }

    /**
     * Forces data updates on time sensitive content. Refers to outer class instance.
     */
    private class TimeUpdateRunnable implements Runnable {
        /**
         * Iterates the live items list on the main thread; replaceItems must not run while this
         * loop is going.
         */
        @Override
        public void run() {
            // must go through all rows and look for time sensitive items
            for (Object item : items) {
                if (item instanceof EntryViewModel) {
                    ((EntryViewModel) item).updateByTime();
                }
            }

            // timer has been triggered, schedule next run
            scheduleTimeUpdate();
        }
    }
}
