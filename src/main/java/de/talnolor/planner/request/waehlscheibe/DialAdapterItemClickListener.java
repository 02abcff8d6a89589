/*
 * Handles taps on ring items: it takes the item from the tapped DialTakeMeThereItemView and passes
 * it to the adapter's itemListener as onItemLongClicked, which DialAdapterItemListener then
 * forwards as onItemClicked.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

class DialAdapterItemClickListener implements View.OnClickListener {
    final DialAdapter adapter;

    DialAdapterItemClickListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClicked(((DialTakeMeThereItemView) view).getItem());
        }
    }
}
