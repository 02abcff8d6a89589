package de.talnolor.home.view;

import de.talnolor.android.R;
import de.talnolor.data.request.RequestError;

/**
 * Runnable that shows an error dialog with the reason from the failed request and a single OK
 * button.
 */
class ErrorDialogRunnable implements Runnable {
    final HomeModuleOneFieldSearchView.LocationSearchTask handler;
    final RequestError request;

    ErrorDialogRunnable(HomeModuleOneFieldSearchView.LocationSearchTask handler, RequestError requestError) {
        this.handler = handler;
        this.request = requestError;
    }

    public void run() {
        // The OK button is given a null listener, so a tap only closes the dialog.
        new androidx.appcompat.app.m.a(this.handler.view.controller.getContext2())
                .a(R.string.haf_error_caption)
                .b(this.request.getReason())
                .a(R.string.haf_ok, null)
                .c();
    }
}
