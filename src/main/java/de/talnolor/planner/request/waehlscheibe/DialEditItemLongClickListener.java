/*
 * Handles long presses on edit dial slots by passing the view's item to the DialEditAdapter's
 * itemListener as onItemClicked, which DialEditItemListener ignores.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

class DialEditItemLongClickListener implements View.OnLongClickListener {
    final DialEditAdapter adapter;

    DialEditItemLongClickListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClicked(((DialTakeMeThereItemView) view).getItem());
        }

        // Always consumes the long press, so no tap follows it.
        return true;
    }
}
