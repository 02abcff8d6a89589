/*
 * Shows the compact floor strip on the map and connects it to FloorChooserViewModel. initView
 * builds a FloorChooserAdapter whose row height comes from a dimension resource, then installs a
 * reverse, non-scrolling layout manager. setup must then be called so floor and selection changes
 * reach the adapter, and so the view is hidden when fewer than two floors exist. Size changes pass
 * the inner height to the adapter, which decides how many rows fit. Picking a floor, in the strip
 * or in the bottom sheet opened by the "more" row, writes the selection to the view model and then
 * calls every registered OnFloorSelectedListener.
 */
package de.talnolor.maps.floorchooser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.talnolor.maps.pojo.IndoorLevel;
import de.talnolor.style.R;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A view component which allows to pick a level of the indoor map.
 */
public class FloorChooserView extends RecyclerView {

    private FloorChooserViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    private FloorChooserAdapter adapter;
    private BottomSheetDialog bottomSheet;

    /**
     * Listeners are called after the view model is updated, in the order they were added.
     */
    private List<OnFloorSelectedListener> listeners = new ArrayList<>();

    public interface OnFloorSelectedListener {
        void onFloorSelected(IndoorLevel floor);
    }

    public FloorChooserView(Context context) {
        super(context);
        initView();
    }

    public FloorChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloorChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The row height passed here is the value visibleCount divides the available height by.
        adapter = new FloorChooserAdapter(
                getContext().getResources().getDimensionPixelSize(R.dimen.haf_minheight_normal),
                this::notifyFloorSelected,
                this::showBottomSheet);

        this.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new FloorChooserLayoutManager(this, getContext());
        // Reverse layout puts adapter position 0, the "more" row, at the bottom with the floors
        // stacked above it.
        layoutManager.setReverseLayout(true);
        this.setLayoutManager(layoutManager);
    }

    private void notifyFloorSelected(IndoorLevel floor) {
        // Requires setup to have run first, since viewModel is used here without a null check.
        viewModel.setSelectedFloor(floor);

        for (OnFloorSelectedListener l : listeners) {
            l.onFloorSelected(floor);
        }
    }

    /**
     * Bind the map floor chooser view with the floor chooser view model.
     *
     * @param viewModel      View model to read floor data from and to write selection to.
     * @param lifecycleOwner Lifecycle owner of the viewModel.
     */
    public void setup(FloorChooserViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;

        // Observation starts only when both arguments are non-null.
        observeViewModel();
    }

    private void observeViewModel() {
        if (viewModel != null && lifecycleOwner != null) {
            viewModel.getFloors().observe(lifecycleOwner, this::onFloorsChanged);
            viewModel.getSelectedFloor().observe(lifecycleOwner, this::onSelectedFloorChanged);
        }
    }

    private void onFloorsChanged(List<IndoorLevel> floors) {
        adapter.setFloors(floors == null ? new ArrayList<>() : floors);
        // Hidden when the view model holds fewer than two floors, which includes a null list.
        ViewHelper.setVisibleOrGone(FloorChooserView.this, viewModel.hasMultipleFloors());
    }

    private void onSelectedFloorChanged(IndoorLevel floor) {
        // As in the bottom sheet, the selection is read back from the view model rather than from
        // the parameter.
        adapter.setSelectedFloor(viewModel.getSelectedFloor().getValue());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // post defers the adapter update and its full refresh until after the current callback.
        // Only height changes matter, because the adapter does not use the width.
        if (h != oldh) {
            post(() -> updateAvailableHeight(h));
        }
    }

    private void updateAvailableHeight(int h) {
        // Padding is subtracted so only the content area counts. For example, a height of 320 with
        // 10 px top and bottom padding leaves 300, which is 3 rows of 100 px.
        adapter.setAvailableHeight(h - getPaddingBottom() - getPaddingTop());
    }

    private void showBottomSheet() {
        // Opens nothing before setup or while the view model has no floor list.
        if (viewModel == null || viewModel.getFloors().getValue() == null) {
            return;
        }

        // Kept in a field so onFloorPicked can dismiss it.
        bottomSheet = new BottomSheetDialog(getContext());

        final FloorChooserBottomSheetContent listView = new FloorChooserBottomSheetContent(getContext());
        // The sheet observes the same view model and lifecycle owner, so its checked row follows
        // the same selection as the strip.
        listView.setup(viewModel, lifecycleOwner, this::onFloorPicked);
        bottomSheet.setContentView(listView);

        bottomSheet.show();
    }

    private void onFloorPicked(IndoorLevel floor) {
        // Clearing the field after dismissing means later picks skip the dismissal.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }

        if (viewModel != null) {
            // Writing the selection triggers onSelectedFloorChanged, which moves the strip's
            // window to the picked floor.
            viewModel.setSelectedFloor(floor);
        }

        for (OnFloorSelectedListener l : listeners) {
            l.onFloorSelected(floor);
        }
    }

    public void addListener(OnFloorSelectedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnFloorSelectedListener listener) {
        listeners.remove(listener);
    }

}
