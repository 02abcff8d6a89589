/*
 * Maps location indices from DiffUtil to adapter rows by adding one when a current-position row
 * sits at index 0, otherwise leaving them unchanged.
 */
package de.talnolor.ui.draganddrop.adapter;

import androidx.recyclerview.widget.RecyclerView;

class LocationUpdateCallback extends DragAndDropAdapter.AdapterUpdateCallback {

    final DragAndDropAdapter dragAndDropAdapter;

    LocationUpdateCallback(DragAndDropAdapter dragAndDropAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.dragAndDropAdapter = dragAndDropAdapter;
    }

    @Override
    int toAdapterPosition(int position) {
        return position + (dragAndDropAdapter.currentPosition != null ? 1 : 0);
    }
}
