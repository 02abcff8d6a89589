/*
 * Listener for one nearby-locations search. Errors are passed to the screen as a message, and
 * completion sets the no-locations text unless an error already set a message. errorShown belongs
 * to one instance, and the screen creates a new callback for each search, so the flag starts false
 * every time.
 */
package de.talnolor.ui.dialog;

import de.talnolor.common.R;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.app.NetworkException;
import de.talnolor.utils.ErrorMessages;

class NearbyLocationsCallback implements RequestListener {
    final NearbyLocationsScreen screen;
    private boolean errorShown;

    NearbyLocationsCallback(NearbyLocationsScreen screen) {
        this.screen = screen;
        this.errorShown = false;
    }

    @Override
    public void onError(RequestError error) {
        showError(ErrorMessages.getErrorMessage(screen.getContext(), error));
    }

    @Override
    public void onData(byte[] bytes) {

    }

    @Override
    public void onNetworkError(NetworkException e) {
        showError(ErrorMessages.getErrorMessage(screen.getContext(), e));
    }

    private void showError(CharSequence message) {
        // The flag is set before the message is posted, so a later onComplete does not overwrite
        // the error text.
        errorShown = true;
        screen.showMessage(message);
    }

    public void onComplete() {
        // ResultUpdateRunnable calls this only when the request returned a list.
        if (!errorShown) {
            screen.emptyView.setText(screen.getContext().getString(R.string.haf_no_locations_nearby));
        }
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onRequestCancelled() {
        // Cancellation only stops the spinner; the list and the empty text stay as they were.
        screen.setRefreshing(false);
    }
}
