/*
 * Passes each message string from the view model to the adapter's setQuery. Calling updateQuery
 * directly has the same effect.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

class QueryObserver implements Observer<String> {

    final LocationSearchFragment fragment;

    QueryObserver(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String query) {
        updateQuery(query);
    }

    public void updateQuery(String query) {
        fragment.adapter.setQuery(query);
    }

}
