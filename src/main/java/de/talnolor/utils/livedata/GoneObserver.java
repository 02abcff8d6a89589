/*
 * Observer that makes a view visible on true and hides it on false or null.
 */
package de.talnolor.utils.livedata;

import android.view.View;

import androidx.lifecycle.Observer;

/*package*/ final class GoneObserver implements Observer<Boolean> {

    final View view;

    GoneObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(Boolean value) {
        applyVisibility(value);
    }

    public void applyVisibility(Boolean visible) {
        // With View.GONE the hidden view also gives up its space in the layout.
        view.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
    }
}
