/*
 * Handles taps on edit dial slots by passing the view's item to the DialEditAdapter's own
 * itemListener as onItemLongClicked, which DialEditItemListener forwards to the adapter listener's
 * onItemLongClicked.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

class DialEditItemClickListener implements View.OnClickListener {
    final DialEditAdapter adapter;

    DialEditItemClickListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClicked(((DialTakeMeThereItemView) view).getItem());
        }
    }
}
