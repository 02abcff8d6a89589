/*
 * Maps history indices reported by DiffUtil to adapter rows by adding one for a current-position
 * row plus the number of location items. For example, index 0 with a position set and 2 locations
 * becomes row 3.
 */
package de.talnolor.ui.draganddrop.adapter;

import androidx.recyclerview.widget.RecyclerView;

class HistoryUpdateCallback extends DragAndDropAdapter.AdapterUpdateCallback {

    final DragAndDropAdapter dragAndDropAdapter;

    HistoryUpdateCallback(DragAndDropAdapter dragAndDropAdapter, RecyclerView.Adapter adapter) {
        super(adapter);
        this.dragAndDropAdapter = dragAndDropAdapter;
    }

    @Override
    int toAdapterPosition(int position) {
        return position + (dragAndDropAdapter.currentPosition != null ? 1 : 0) + dragAndDropAdapter.locationItems.size();
    }
}
