/*
 * Bridges item actions to the adapter's DialAdapterListener with the two kinds swapped, so
 * onItemClicked goes out as onItemLongClicked and the reverse. The view click listeners swap them
 * as well, so a tap ends at onItemClicked and a long press at onItemLongClicked. Nothing happens
 * while no listener is set.
 */
package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.DialTakeMeThereItemView;

class DialAdapterItemListener implements DialTakeMeThereItemView.ItemActionListener {
    final DialAdapter adapter;

    DialAdapterItemListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClicked(TakeMeThereItem item) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClicked(item);
        }
    }

    @Override
    public void onItemLongClicked(TakeMeThereItem item) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(item);
        }
    }
}
