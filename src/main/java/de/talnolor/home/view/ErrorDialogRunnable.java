/*
 * Runnable that shows an alert dialog with the reason of a failed request. It gets its context
 * through the search task's view and controller, and its single OK button has no click action
 * beyond closing.
 */
package de.talnolor.home.view;

import de.talnolor.android.R;
import de.talnolor.data.request.RequestError;

class ErrorDialogRunnable implements Runnable {
    final HomeModuleOneFieldSearchView.LocationSearchTask handler;
    final RequestError request;

    ErrorDialogRunnable(HomeModuleOneFieldSearchView.LocationSearchTask handler, RequestError requestError) {
        this.handler = handler;
        this.request = requestError;
    }

    public void run() {
        new androidx.appcompat.app.AlertDialog.Builder(this.handler.view.controller.getContext())
                .setTitle(R.string.haf_error_caption)
                .setMessage(this.request.getReason())
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
