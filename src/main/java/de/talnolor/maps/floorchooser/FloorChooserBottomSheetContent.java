/*
 * Builds the bottom sheet list that shows every floor, using FloorEntryAdapter inside a
 * RecyclerView with dividers. Each constructor inflates the layout through setupViews, but the
 * adapter exists only after setup. setup also starts observing the view model's floors and
 * selection with the given lifecycle owner. Floor lists are copied and reversed before reaching
 * the adapter, so the view model's own list keeps its order while the rows appear in the opposite
 * order; a null list shows an empty sheet.
 */
package de.talnolor.maps.floorchooser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.maps.pojo.IndoorLevel;
import de.talnolor.ui.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet content of the floor chooser view.
 */
public class FloorChooserBottomSheetContent extends LinearLayout {

    private FloorChooserViewModel viewModel;
    private RecyclerView recyclerView;
    private FloorEntryAdapter adapter;

    public FloorChooserBottomSheetContent(Context context) {
        super(context);
        setupViews();
    }

    public FloorChooserBottomSheetContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public FloorChooserBottomSheetContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        setOrientation(VERTICAL);

        // Inflates the layout directly into this LinearLayout, then adds a divider between rows.
        inflate(getContext(), R.layout.haf_view_floor_chooser_bottom_sheet, this);
        recyclerView = findViewById(de.talnolor.common.R.id.view_map_floor_chooser_bottom_sheet_content);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    /**
     * Setup the floor chooser bottom sheet content.
     *
     * @param viewModel View model to observe.
     * @param owner View model's lifecycle owner for life cycle aware observations.
     * @param listener Listener to inform about user selections.
     */
    public void setup(FloorChooserViewModel viewModel, LifecycleOwner owner, FloorEntryAdapter.OnFloorEntryClickListener listener) {
        this.viewModel = viewModel;

        // A fresh adapter is created on each setup call and replaces the previous one on the list.
        adapter = new FloorEntryAdapter(listener);
        recyclerView.setAdapter(adapter);

        observeData(owner);
    }

    /**
     * Nothing is observed when setup received a null view model. LiveData delivers its latest
     * value once the owner is active, so the list fills at once if floors were already set.
     */
    private void observeData(LifecycleOwner owner) {
        if (viewModel != null) {
            viewModel.getFloors().observe(owner, this::updateFloors);
            viewModel.getSelectedFloor().observe(owner, this::updateSelectedFloor);
        }
    }

    private void updateFloors(List<IndoorLevel> floors) {
        if (adapter != null) {
            if (floors == null) {
                adapter.setFloors(new ArrayList<>());
            } else {
                // Copies before reversing so the view model's list keeps its order; for example,
                // [A, B, C] is shown as C, B, A.
                final ArrayList<IndoorLevel> floorsReversed = new ArrayList<>(floors);
                Collections.reverse(floorsReversed);
                adapter.setFloors(floorsReversed);
            }
        }
    }

    private void updateSelectedFloor(IndoorLevel selectedFloor) {
        // Reads the selection back from the view model rather than using the delivered parameter.
        adapter.setSelectedFloor(viewModel.getSelectedFloor().getValue());
    }
}
