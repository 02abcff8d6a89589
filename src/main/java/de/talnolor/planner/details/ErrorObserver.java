/*
 * Shows each non-null error message from the observed stream as a short toast in the fragment's
 * context. A null value, as posted for every result without an error, is skipped.
 */
package de.talnolor.planner.details;

import android.widget.Toast;

import androidx.lifecycle.Observer;

class ErrorObserver implements Observer {

    final JourneyDetailsFragment fragment;

    ErrorObserver(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        showError((String) o);
    }

    public void showError(final String message) {
        if (message != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
