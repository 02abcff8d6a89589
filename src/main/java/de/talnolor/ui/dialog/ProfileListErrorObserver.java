/*
 * Receives values from the RequestProfiles error LiveData that ProfileListFragment observes, and
 * shows each non-null RequestError as a short toast with its localized message.
 */
package de.talnolor.ui.dialog;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessages;

class ProfileListErrorObserver implements Observer {

    final ProfileListFragment fragment;

    ProfileListErrorObserver(ProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        showError((RequestError) o);
    }

    public void showError(RequestError requestError) {
        // Null values are ignored, so only an actual RequestError produces a toast.
        if (requestError != null) {
            Toast.makeText(fragment.context, ErrorMessages.getErrorMessage(fragment.context, requestError), Toast.LENGTH_SHORT).show();
        }
    }
}
