package de.talnolor.maps.floorchooser;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LayoutManager for the floor chooser RecyclerView.
 */
class FloorChooserLayoutManager extends LinearLayoutManager {

    final FloorChooserView view;

    FloorChooserLayoutManager(FloorChooserView view, Context context) {
        super(context);
        this.view = view;
    }

    /**
     * The floor chooser never scrolls vertically.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
