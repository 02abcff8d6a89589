/*
 * Shows three kinds of place tiles in one RecyclerView list: an optional current-position tile at
 * row 0, then the take-me-there items, then the stored history entries. setHistoryItems and
 * setLocationItems replace their lists by diffing old against new with DiffUtil. They report the
 * changes through update callbacks that shift each dataset index past the rows in front of it.
 * getItemCount, getItemViewType, the holders' bind methods and both toAdapterPosition methods all
 * assume this same row order, so a change to the order must touch all of them. Taps on a tile go
 * to an optional ItemClickListener.
 */
package de.talnolor.ui.draganddrop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.draganddrop.view.DragAndDropCurrentPositionItemView;
import de.talnolor.ui.draganddrop.view.DragAndDropHistoryItemView;
import de.talnolor.ui.draganddrop.view.DragAndDropTakeMeThereItemView;

import java.util.ArrayList;
import java.util.List;

public class DragAndDropAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType and read back in createViewHolderForType, where
     * any id other than 1 or 2 yields a history holder.
     */
    private final int historyViewType = 0;
    private final int takeMeThereViewType = 1;
    private final int currentPositionViewType = 2;

    /**
     * Both lists are owned by the adapter and refilled in place, and the diff callbacks hold a
     * reference to these same list objects as their old side.
     */
    private final List<StoredEntry<Place>> historyItems = new ArrayList<>();
    /**
     * Package-private, like currentPosition, because HistoryUpdateCallback and
     * LocationUpdateCallback read it to compute row offsets.
     */
    final List<TakeMeThereItem> locationItems = new ArrayList<>();
    /**
     * Null means there is no current-position row. A non-null value adds one row at index 0 and
     * pushes every other row down by one.
     */
    Place currentPosition;

    /**
     * May stay null; each click listener class checks it and then does nothing.
     */
    private ItemClickListener clickListener;
    private Context context;

    public DragAndDropAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHistoryItems(List<StoredEntry<Place>> newHistoryItems) {
        // The diff must run before historyItems is cleared, because HistoryDiffCallback reads this
        // same list as the old side.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new HistoryDiffCallback(historyItems, newHistoryItems));

        // Apply changes
        historyItems.clear();
        if (newHistoryItems != null) {
            historyItems.addAll(newHistoryItems);
        }
        // Changes are dispatched only after the list holds the new entries, so getItemCount
        // already matches when the RecyclerView is notified. HistoryUpdateCallback shifts each
        // index past the current-position row and the location rows.
        result.dispatchUpdatesTo(new HistoryUpdateCallback(this, this));
    }

    public void setLocationItems(List<TakeMeThereItem> newTakeMeThereItems) {
        // Same diff, replace, then dispatch order as setHistoryItems; here LocationUpdateCallback
        // adds only the current-position offset.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new LocationDiffCallback(locationItems, newTakeMeThereItems));

        locationItems.clear();
        if (newTakeMeThereItems != null) {
            locationItems.addAll(newTakeMeThereItems);
        }
        result.dispatchUpdatesTo(new LocationUpdateCallback(this, this));
    }

    public void setCurrentPosition(Place newCurrentPosition) {
        Place oldLocation = this.currentPosition;
        this.currentPosition = newCurrentPosition;

        // When the row appears or disappears every other row shifts by one, so the whole set is
        // refreshed. When one non-null position replaces another, only row 0 is rebound.
        if (oldLocation == null || currentPosition == null) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // The cast holds because createViewHolderForType returns only DragAndDropViewHolder
         // subclasses.
         bindViewHolder((DragAndDropViewHolder) holder, position);

    }

    /**
     * Each type gets its own layout, inflated against the parent without attaching it; the
     * RecyclerView attaches the view itself.
     */
    public DragAndDropViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        if (viewType == takeMeThereViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.haf_view_list_item_takemethere_drag_and_drop, parent, false);
            return new TakeMeThereViewHolder(view);
        } else if (viewType == currentPositionViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.haf_view_list_item_currentpos_drag_and_drop, parent, false);
            return new CurrentPositionViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.haf_view_list_item_history_drag_and_drop, parent, false);
            return new HistoryViewHolder(view);
        }
    }

    public void bindViewHolder(DragAndDropViewHolder holder, int position) {
        // Each holder subclass maps the adapter position back to an index in its own list.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Example: a current position, 2 location items and 3 history entries give 1 + 2 + 3 = 6
        // rows.
        return historyItems.size() + locationItems.size() + (this.currentPosition != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 is the current position only when one is set; otherwise row 0 is the first
        // location item.
        if (position == 0 && this.currentPosition != null) {
            return currentPositionViewType;
        }

        // Continuing the example, rows 1 and 2 are below 2 + 1 and are location items, and rows 3
        // to 5 are history.
        if (position < locationItems.size() + (this.currentPosition != null ? 1 : 0)) {
            return takeMeThereViewType;
        } else {
            return historyViewType;
        }
    }

    private class HistoryViewHolder extends DragAndDropViewHolder {

        private DragAndDropHistoryItemView historyView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            historyView = (DragAndDropHistoryItemView) itemView;
        }

        @Override
        public void bind(int position) {

            // Takes away the location rows and, if present, the current-position row. In the
            // example, row 5 gives 5 - 2 - 1 = 2, the last history entry.
            int historyPosition = position - locationItems.size();
            historyPosition = DragAndDropAdapter.this.currentPosition != null ? historyPosition - 1 : historyPosition;

            StoredEntry<Place> item = historyItems.get(historyPosition);
            historyView.bind(DragAndDropAdapter.this.context, item);

            // The tag carries the tile's Place under tag_drag_and_drop; each holder type puts its
            // own Place there.
            historyView.setTag(de.talnolor.common.R.id.tag_drag_and_drop, item.getValue());
            // A new listener on each bind captures this row's entry, so a recycled view reports
            // the item it shows now.
            historyView.setOnClickListener(new HistoryClickListener(item));
        }

    }

    private class TakeMeThereViewHolder extends DragAndDropViewHolder {

        DragAndDropTakeMeThereItemView takeMeThereView;

        TakeMeThereViewHolder(View itemView) {
            super(itemView);
            takeMeThereView = (DragAndDropTakeMeThereItemView) itemView;
        }

        @Override
        public void bind(int position) {

            // With a current position set, row 1 maps to location index 0; without one, the row
            // equals the index.
            TakeMeThereItem item = locationItems.get(position - (DragAndDropAdapter.this.currentPosition != null ? 1 : 0));
            takeMeThereView.bind(item);

            takeMeThereView.setTag(de.talnolor.common.R.id.tag_drag_and_drop, item.getLocation());
            takeMeThereView.setOnClickListener(new LocationClickListener(item));
        }

    }

    private class CurrentPositionViewHolder extends DragAndDropViewHolder {
        DragAndDropCurrentPositionItemView currentPositionView;

        CurrentPositionViewHolder(View itemView) {
            super(itemView);
            currentPositionView = (DragAndDropCurrentPositionItemView) itemView;
        }

        @Override
        public void bind(int position) {

            // The tag and label take currentPosition as it is at bind time.
            // CurrentPositionClickListener instead reads the field again when tapped.
            currentPositionView.setTag(de.talnolor.common.R.id.tag_drag_and_drop, DragAndDropAdapter.this.currentPosition);
            currentPositionView.setCurrentPositionIcon();
            currentPositionView.setLocation(DragAndDropAdapter.this.currentPosition);
            currentPositionView.setOnClickListener(new CurrentPositionClickListener());
        }

    }

    /**
     * Common base so the adapter can call bind(position) without knowing the row type.
     */
    public abstract class DragAndDropViewHolder extends RecyclerView.ViewHolder {

        public DragAndDropViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);

    }

    /**
     * Unlike the other two listeners it stores nothing and reads currentPosition when clicked, so
     * it reports the position set at that moment.
     */
    private class CurrentPositionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onCurrentPositionClick(DragAndDropAdapter.this.currentPosition);
            }
        }
    }

    private class LocationClickListener implements View.OnClickListener {

        private final TakeMeThereItem location;

        LocationClickListener(TakeMeThereItem location) {
            this.location = location;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onLocationClick(location);
            }
        }
    }

    private class HistoryClickListener implements View.OnClickListener {

        private final StoredEntry<Place> historyItem;

        HistoryClickListener(StoredEntry<Place> historyItem) {
            this.historyItem = historyItem;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onHistoryClick(historyItem);
            }
        }
    }

    public interface ItemClickListener {
        void onHistoryClick(StoredEntry<Place> historyItem);

        void onLocationClick(TakeMeThereItem locationItem);

        void onCurrentPositionClick(Place currentPosition);
    }

    /**
     * Receives DiffUtil changes as indices inside one dataset and forwards them to the adapter
     * after toAdapterPosition adds that dataset's offset.
     */
    abstract static class AdapterUpdateCallback implements ListUpdateCallback {

        private final RecyclerView.Adapter adapter;

        public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onInserted(int position, int count) {
            int adapterPosition = toAdapterPosition(position);
            adapter.notifyItemRangeInserted(adapterPosition, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            int adapterPosition = toAdapterPosition(position);
            adapter.notifyItemRangeRemoved(adapterPosition, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            int adapterFromPosition = toAdapterPosition(fromPosition);
            int adapterToPosition = toAdapterPosition(toPosition);
            // Both ends of a move get the same offset, since a diff of one list only moves items
            // within that list.
            adapter.notifyItemMoved(adapterFromPosition, adapterToPosition);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            int adapterPosition = toAdapterPosition(position);
            adapter.notifyItemRangeChanged(adapterPosition, count, payload);
        }

        /**
         * Converts an item index in a dataset to the correct index in the adapter.
         * For example, item 0 in a dataset might be item 2 in the adapter.
         *
         * @param datasetPosition - Index of the item within its dataset.
         *
         * @return The index of this item in the recycler view's adapter.
         */
        abstract int toAdapterPosition(int datasetPosition);

    }

    /**
     * Entries count as the same item when their keys are equal. They count as unchanged when both
     * the favorite flag and the Place value are equal. An item that is the same but changed comes
     * back through onChanged.
     */
    private static class HistoryDiffCallback extends DiffUtil.Callback {

        private final List<StoredEntry<Place>> oldItems;
        private final List<StoredEntry<Place>> newItems;

        public HistoryDiffCallback(List<StoredEntry<Place>> oldItems, List<StoredEntry<Place>> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            StoredEntry<Place> oldItem = oldItems.get(oldItemPosition);
            StoredEntry<Place> newItem = newItems.get(newItemPosition);
            return oldItem.getKey().equals(newItem.getKey());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            StoredEntry<Place> oldItem = oldItems.get(oldItemPosition);
            StoredEntry<Place> newItem = newItems.get(newItemPosition);
            return oldItem.isFavorite() == newItem.isFavorite() && oldItem.getValue().equals(newItem.getValue());
        }
    }

    /**
     * Matches items by comparing getStoreId results with ==, and counts a match as unchanged only
     * when equals holds for the whole item.
     */
    private static class LocationDiffCallback extends DiffUtil.Callback {

        private final List<TakeMeThereItem> oldLocations;
        private final List<TakeMeThereItem> newLocations;

        public LocationDiffCallback(List<TakeMeThereItem> oldLocations, List<TakeMeThereItem> newLocations) {
            this.oldLocations = oldLocations;
            this.newLocations = newLocations;
        }

        @Override
        public int getOldListSize() {
            return oldLocations.size();
        }

        @Override
        public int getNewListSize() {
            return newLocations.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            TakeMeThereItem oldItem = oldLocations.get(oldItemPosition);
            TakeMeThereItem newItem = newLocations.get(newItemPosition);
            return oldItem.getStoreId() == newItem.getStoreId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TakeMeThereItem oldItem = oldLocations.get(oldItemPosition);
            TakeMeThereItem newItem = newLocations.get(newItemPosition);
            return oldItem.equals(newItem);
        }
    }
}
