/*
 * Handles long presses on ring items by sending the view's item to itemListener as onItemClicked,
 * which DialAdapterItemListener turns back into onItemLongClicked.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

class DialAdapterItemLongClickListener implements View.OnLongClickListener {
    final DialAdapter adapter;

    DialAdapterItemLongClickListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClicked(((DialTakeMeThereItemView) view).getItem());
        }

        // Returns true in every case, so the long press counts as consumed and no tap follows it.
        return true;
    }
}
