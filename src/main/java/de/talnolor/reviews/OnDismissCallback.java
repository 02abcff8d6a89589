/*
 * Forwards the dialog's dismiss event to an optional listener; a null listener just means nobody
 * is notified.
 */
package de.talnolor.reviews;

import android.content.DialogInterface;

final class OnDismissCallback implements DialogInterface.OnDismissListener {
    final ReviewManager.DismissListener listener;

    OnDismissCallback(ReviewManager.DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
