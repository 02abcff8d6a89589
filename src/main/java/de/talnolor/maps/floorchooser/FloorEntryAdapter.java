/*
 * Binds every floor level as a checkable row of the bottom sheet list, with no windowing and no
 * "more" row. Both setters replace state and refresh the whole list. A row is checked when its
 * floor's id equals the selected floor's id. Taps pass the bound floor to the listener given at
 * construction, which FloorChooserView uses to dismiss the sheet and store the choice.
 */
package de.talnolor.maps.floorchooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.maps.pojo.IndoorLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter to show a list of selectable floor level data.
 */
public class FloorEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the floor of the tapped row; a null listener makes taps do nothing.
     */
    interface OnFloorEntryClickListener {
        void onFloorEntryClick(IndoorLevel floor);
    }

    private final OnFloorEntryClickListener listener;
    private List<IndoorLevel> floors = new ArrayList<>();
    private IndoorLevel selectedFloor;

    public FloorEntryAdapter(OnFloorEntryClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored by reference; FloorChooserBottomSheetContent passes in its own reversed
     * copy.
     */
    public void setFloors(List<IndoorLevel> floors) {
        this.floors = floors;
        notifyDataSetChanged();
    }

    public void setSelectedFloor(IndoorLevel selectedFloor) {
        this.selectedFloor = selectedFloor;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only one view type exists, so viewType is not consulted.
        final View view = inflater.inflate(R.layout.haf_view_floor_chooser_bottom_sheet_entry, parent, false);
        final CheckedTextView textView = view.findViewById(de.talnolor.common.R.id.text_map_floor_chooser_entry);
        return new FloorEntryViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        final FloorEntryViewHolder vh = (FloorEntryViewHolder) holder;
        final IndoorLevel floor = floors.get(position);
        // Matching by id keeps the row checked even when the selection is a different instance.
        final boolean selected = selectedFloor != null && floor.getId().equals(selectedFloor.getId());
        vh.bind(floor, selected, listener);
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    private static final class FloorEntryViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView textView;

        public FloorEntryViewHolder(CheckedTextView textView) {
            super(textView);
            this.textView = textView;
        }

        public void bind(IndoorLevel floor, boolean selected, OnFloorEntryClickListener listener) {
            textView.setText(floor.getName());
            textView.setChecked(selected);
            // Rebinding replaces the listener, so a recycled row reports the floor it currently
            // shows.
            textView.setOnClickListener(v -> dispatchClick(listener, floor, v));
        }

        private static void dispatchClick(OnFloorEntryClickListener listener, IndoorLevel floor, View v) {
            if (listener != null) {
                listener.onFloorEntryClick(floor);
            }
        }
    }
}
