/*
 * Shows a short toast with the localized message for each request error that the new-profile view
 * model emits.
 */
package de.talnolor.ui.dialog;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessages;

class ProfileErrorObserver implements Observer {
    final NewProfileScreen screen;

    ProfileErrorObserver(NewProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(Object o) {
        showError((RequestError)o);
    }
    public void showError(RequestError error) {
        // A null value from the LiveData shows nothing.
        if (error != null) {
            Toast.makeText(screen.getContext(), ErrorMessages.getErrorMessage(screen.getContext(), error), Toast.LENGTH_SHORT).show();
        }
    }
}
