/*
 * Observer that sets a view's enabled state from each emitted Boolean.
 */
package de.talnolor.utils.livedata;

import android.view.View;

import androidx.lifecycle.Observer;

/*package*/ final class EnabledObserver implements Observer<Boolean> {

    final View view;

    EnabledObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(Boolean value) {
        applyEnabled(value);
    }

    public void applyEnabled(Boolean value) {
        // A null value leaves the current enabled state as it is, rather than unboxing null.
        if (value != null) {
            view.setEnabled(value);
        }
    }
}
