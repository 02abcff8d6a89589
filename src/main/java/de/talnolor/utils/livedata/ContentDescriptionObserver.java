/*
 * Observer that copies each emitted string into a view's content description, which accessibility
 * services read. A null value is passed on unchanged.
 */
package de.talnolor.utils.livedata;

import android.view.View;

import androidx.lifecycle.Observer;

/*package*/ final class ContentDescriptionObserver implements Observer<String> {

    final View view;

    ContentDescriptionObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(String value) {
        applyDescription(value);
    }

    public void applyDescription(String value) {
        view.setContentDescription(value);
    }
}
