/*
 * Observer that makes a view visible on true and hides it on false or null.
 */
package de.talnolor.utils.livedata;

import android.view.View;

import androidx.lifecycle.Observer;

/*package*/ final class InvisibleObserver implements Observer<Boolean> {
    final View view;

    InvisibleObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(Boolean value) {
        applyVisibility(value);
    }

    public void applyVisibility(Boolean visible) {
        // View.INVISIBLE hides the view but keeps its space in the layout, unlike GoneObserver.
        view.setVisibility(visible != null && visible ? View.VISIBLE : View.INVISIBLE);
    }
}
