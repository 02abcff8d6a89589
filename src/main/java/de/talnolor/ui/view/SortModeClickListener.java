package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.data.TalnolorDataTypes;

/**
 * Handles clicks on items in the sort option grid. Updates the sort mode in the manager and
 * notifies the listener about the change
 */
class SortModeClickListener implements View.OnClickListener {

    final ConnectionSortOptionsLayout.SortOptionAdapter.SortOptionViewHolder item;
    final TalnolorDataTypes.ConnectionSortMode sortMode;

    SortModeClickListener(ConnectionSortOptionsLayout.SortOptionAdapter.SortOptionViewHolder item, TalnolorDataTypes.ConnectionSortMode sortMode) {
        this.item = item;
        this.sortMode = sortMode;
    }

    @Override
    public void onClick(View v) {
        // The manager is updated before the listener is told, so onSortChanged already sees the
        // new mode; the rebind then refreshes every option's selected state.
        item.adapter.sortManager.setSortMode(sortMode);
        if (item.adapter.listener != null) {
            item.adapter.listener.onSortModeSelected();
        }
        item.adapter.notifyDataSetChanged();
    }

}
