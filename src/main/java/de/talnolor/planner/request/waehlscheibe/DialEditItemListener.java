/*
 * Bridges item actions for the edit dial: onItemLongClicked, reached from a tap, goes to the
 * adapter listener's onItemLongClicked when a listener is set, and onItemClicked, reached from a
 * long press, is ignored.
 */
package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.DialTakeMeThereItemView;

class DialEditItemListener implements DialTakeMeThereItemView.ItemActionListener {
    final DialEditAdapter adapter;

    DialEditItemListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClicked(TakeMeThereItem item) {
        // nothing
    }

    @Override
    public void onItemLongClicked(TakeMeThereItem item) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClicked(item);
        }
    }
}
