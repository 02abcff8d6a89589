/*
 * Forwards a click on a history row to the adapter's item click listener with the row view and its
 * current item, doing nothing while either one is null.
 */
package de.talnolor.ui.history.adapter;

import android.view.View;

class ItemClickHandler<T> implements View.OnClickListener {

    final HistoryAdapter.ItemViewHolder<T> holder;
    final HistoryAdapter adapter;

    ItemClickHandler(HistoryAdapter.ItemViewHolder<T> holder, HistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null && holder.historyItemView.getItem() != null) {
            adapter.itemClickListener.onItemClick(holder.historyItemView, holder.historyItemView.getItem());
        }
    }
}
