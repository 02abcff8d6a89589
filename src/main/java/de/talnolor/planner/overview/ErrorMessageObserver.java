/*
 * Shows each error message from LiveData as a short Toast in the fragment's context; the message
 * text is passed on as it is.
 */
package de.talnolor.planner.overview;

import android.widget.Toast;

import androidx.lifecycle.Observer;

class ErrorMessageObserver implements Observer<String> {

    final OverviewFragment overview;

    ErrorMessageObserver(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onChanged(final String message) {
        showToast(message);
    }

    public void showToast(final String message) {
        Toast.makeText(overview.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
