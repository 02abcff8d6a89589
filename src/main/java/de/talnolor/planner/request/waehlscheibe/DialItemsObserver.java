/*
 * Observes the stop list and hands it unchecked to the fragment's adapter; the adapter keeps the
 * list itself, and a null value clears the adapter's current list.
 */
package de.talnolor.planner.request.waehlscheibe;

import androidx.lifecycle.Observer;

import de.talnolor.data.takemethere.TakeMeThereItem;

import java.util.List;

class DialItemsObserver implements Observer {
    final DialRequestFragment fragment;

    DialItemsObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        this.showItems((List<TakeMeThereItem>) o);
    }

    public void showItems(List<TakeMeThereItem> items) {
        fragment.adapter.setItems(items);
    }
}
