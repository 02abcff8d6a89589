/*
 * Forwards each loading value from the view model to the fragment, treating null as not loading,
 * so setLoading always receives a plain boolean.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

class LoadingObserver implements Observer<Boolean> {

    final LocationSearchFragment fragment;

    LoadingObserver(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean isLoading) {
        updateLoading(isLoading);
    }

    public void updateLoading(Boolean isLoading) {
        fragment.setLoading(isLoading != null && isLoading);
    }

}
