/*
 * Decides which floor levels fit into the compact floor strip and binds them as checkable rows.
 * visibleCount sets the row count: it is the smaller of the configured maximum and how many
 * entryHeight rows fit into availableHeight. Every setter (floors, selection, height) rebuilds
 * visibleFloors through updateVisibleFloors and then refreshes the whole list. When not all floors
 * fit, position 0 becomes a "more" row and the remaining slots show a window of floors around the
 * selected one. getItemCount, getItemViewType and onBindViewHolder all rely on visibleFloors
 * having been rebuilt against the current visibleCount.
 */
package de.talnolor.maps.floorchooser;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.maps.pojo.IndoorLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter to show a list of selectable floor level data.
 * Shows only a subset of floors around the selected floor.
 * If there's enough space all floor levels are shown.
 * In case of not showing all floor levels the first item of the list is a "more" button.
 */
public class FloorChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the IndoorLevel of the tapped row; a null listener makes taps do nothing.
     */
    interface FloorEntryClickListener {
        void onFloorEntryClick(IndoorLevel floor);
    }

    /**
     * Receives taps on the "more" row, which exists only while some floors are hidden.
     */
    interface MoreEntryClickListener {
        void onMoreEntryClick();
    }

    private final FloorEntryClickListener floorListener;
    private final MoreEntryClickListener moreListener;

    /**
     * Inner height in pixels the list may use; it stays 0 until setAvailableHeight is called, and
     * then visibleCount falls back to maxEntryCount.
     */
    private int availableHeight;
    private List<IndoorLevel> floors = new ArrayList<>();
    /**
     * Floors currently shown, in the same order as in floors. It excludes the "more" row, so it
     * holds one entry fewer than getItemCount whenever that row is shown.
     */
    private List<IndoorLevel> visibleFloors = new ArrayList<>();
    private IndoorLevel selectedFloor;

    private final int entryHeight;
    /**
     * Upper bound on rows, including the "more" row, read from app config with a default of 4.
     */
    private int maxEntryCount = AppConfig.getInstance().getIntOption("FLOOR_CHOOSER_MAX_ENTRY_COUNT", 4);

    public FloorChooserAdapter(int entryHeight, FloorEntryClickListener floorListener, MoreEntryClickListener moreListener) {
        this.floorListener = floorListener;
        this.moreListener = moreListener;
        this.entryHeight = entryHeight;
    }

    public void setFloors(List<IndoorLevel> floors) {
        this.floors = floors;
        updateVisibleFloors();
    }

    /**
     * A rebuild is needed because the shown window is centred on this floor; a floor whose id is
     * not in floors falls back to the first entries.
     */
    public void setSelectedFloor(IndoorLevel selectedFloor) {
        this.selectedFloor = selectedFloor;
        updateVisibleFloors();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 0 is a floor row and 1 is the "more" row, matching the values returned by
        // getItemViewType.
        switch (viewType) {
            case 0: // Floor level entry
                final View vFloorEntry = inflater.inflate(de.talnolor.android.R.layout.haf_view_floor_chooser_entry, parent, false);
                final CheckedTextView textViewFloorEntry = vFloorEntry.findViewById(R.id.text_map_floor_chooser_entry);
                return new FloorEntryViewHolder(textViewFloorEntry);
            case 1: // "More" entry
                final View vMoreEntry = inflater.inflate(de.talnolor.android.R.layout.haf_view_floor_chooser_more_entry, parent, false);
                final TextView textViewMoreEntry = vMoreEntry.findViewById(R.id.text_map_floor_chooser_entry);
                return new MoreEntryViewHolder(textViewMoreEntry);
            default:
                throw new RuntimeException("Can't create ViewHolder for unknown view type.");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreEntryViewHolder) {
            final MoreEntryViewHolder vh = (MoreEntryViewHolder) holder;
            vh.bindMoreListener(moreListener);
        } else if (holder instanceof FloorEntryViewHolder) {
            final FloorEntryViewHolder vh = (FloorEntryViewHolder) holder;
            // When the "more" row takes position 0, visibleFloors is shifted by one. For example,
            // with 4 items and 3 visible floors, position 1 binds visibleFloors[0].
            final int floorPosition = visibleFloors.size() == getItemCount() ? position : position - 1;
            final IndoorLevel floor = visibleFloors.get(floorPosition);
            // Selection is matched by id, so a different IndoorLevel instance with the same id
            // still shows as checked.
            final boolean selected = selectedFloor != null && floor.getId().equals(selectedFloor.getId());

            vh.bind(floor, selected, floorListener);
        }
    }

    /**
     * Chooses one of three layouts: all floors when they fit, the first ones when nothing is
     * selected, or else a window around the selection.
     */
    private void updateVisibleFloors() {
        visibleFloors.clear();

        // Example: 3 floors with visibleCount 4 fit completely, so no "more" row is needed.
        if (floors.size() <= visibleCount()) {
            showAllFloors();
        } else if (selectedFloor == null) {
            showFirstEntries();
        } else {
            showWindowAroundSelected();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showAllFloors() {
        for (int i = 0; i < Math.min(floors.size(), visibleCount()); i++) {
            visibleFloors.add(floors.get(i));
        }

        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showFirstEntries() {
        // Leaves one slot free for the "more" row; with visibleCount 4 this adds floors 0 to 2.
        for (int i = 0; i < visibleCount() - 1; i++) {
            visibleFloors.add(floors.get(i));
        }

        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showWindowAroundSelected() {
        final int selectedIndex = indexOfSelectedFloor();
        // one slot is taken by the "more" entry and one by the selected floor
        int countToAdd = visibleCount() - 2;

        // A selected floor whose id is not in floors is treated like no selection.
        if (selectedIndex == -1) {
            showFirstEntries();
            return;
        }

        boolean leftReachedEnd = false;
        boolean rightReachedEnd = false;
        int addLeft = 0;
        int addRight = 0;
        // Grows the window one floor at a time, taking a higher index while addRight is not ahead
        // of addLeft, so it alternates right, left, right. Once one side hits the list end, the
        // rest goes to the other side. Example with 10 floors, visibleCount 4 and selectedIndex 4:
        // addRight becomes 1, then addLeft becomes 1. With selectedIndex 9 the right side ends at
        // once and addLeft becomes 2.
        while (countToAdd > 0) {
            if ((addRight <= addLeft || leftReachedEnd) && !rightReachedEnd) {
                if (selectedIndex + addRight + 1 < floors.size()) {
                    addRight++;
                    countToAdd--;
                } else {
                    rightReachedEnd = true;
                }
            } else if (!leftReachedEnd) {
                // selectedIndex - addLeft > 0 means at least one floor remains below the current
                // left edge.
                if (selectedIndex - addLeft > 0) {
                    addLeft++;
                    countToAdd--;
                } else {
                    leftReachedEnd = true;
                }
            }

            if (leftReachedEnd && rightReachedEnd) {
                break;
            }
        }

        // Calculate left border
        final int leftBorder = selectedIndex - addLeft;

        // Copies visibleCount - 1 floors starting at leftBorder, which equals addLeft + 1 +
        // addRight once countToAdd reached 0. In the example with selectedIndex 9 this adds floors
        // 7, 8 and 9.
        for (int i = 0; i < Math.min(visibleCount() - 1, floors.size()); i++) {
            visibleFloors.add(floors.get(leftBorder + i));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The "more" row exists exactly when floors outnumber visibleCount, the same condition
        // that keeps updateVisibleFloors from calling showAllFloors.
        if (floors.size() > visibleCount() && position == 0) {
            return 1; // "More" entry
        }

        return 0; // Floor level entry
    }

    @Override
    public int getItemCount() {
        // Counts the "more" row too: when floors outnumber visibleCount this returns visibleCount,
        // one more than visibleFloors holds.
        return Math.min(floors.size(), visibleCount());
    }

    /**
     * FloorChooserView calls this with its height minus vertical padding.
     */
    public void setAvailableHeight(int h) {
        availableHeight = h;
        updateVisibleFloors();
    }

    /**
     * Returns the index of the first floor with the selected floor's id, or -1 when nothing is
     * selected or the id is absent.
     */
    private int indexOfSelectedFloor() {
        if (selectedFloor == null) {
            return -1;
        }

        for (int i = 0; i < floors.size(); i++) {
            if (selectedFloor.getId().equals(floors.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the number of whole rows that fit, capped by maxEntryCount. Example: availableHeight
     * 300 and entryHeight 100 give 3, while 1000 gives 10, which is capped to 4. A height of 0 or
     * less yields maxEntryCount.
     */
    private int visibleCount() {
        if (availableHeight > 0) {
            final int entriesByHeight = availableHeight / entryHeight;
            if (entriesByHeight <= maxEntryCount) {
                return entriesByHeight;
            }
        }

        return maxEntryCount;
    }

    private static final class MoreEntryViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public MoreEntryViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }

        public void bindMoreListener(MoreEntryClickListener listener) {
            // Each bind replaces the click listener, so a recycled view calls the listener passed
            // most recently.
            textView.setOnClickListener(v -> dispatchClick(listener, v));
        }

        private static void dispatchClick(MoreEntryClickListener listener, View v) {
            if (listener != null) {
                listener.onMoreEntryClick();
            }
        }
    }

    /**
     * Holder for a floor row; the CheckedTextView shows the selection as its checked state.
     */
    private static final class FloorEntryViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView textView;

        public FloorEntryViewHolder(CheckedTextView textView) {
            super(textView);
            this.textView = textView;
        }

        public void bind(IndoorLevel floor, boolean selected, FloorEntryClickListener listener) {
            textView.setText(floor.getName());
            textView.setChecked(selected);
            // The lambda captures this floor, so a recycled row reports the floor it was last
            // bound to.
            textView.setOnClickListener(v -> dispatchClick(listener, floor, v));
        }

        private static void dispatchClick(FloorEntryClickListener listener, IndoorLevel floor, View v) {
            if (listener != null) {
                listener.onFloorEntryClick(floor);
            }
        }
    }

}
