/*
 * Main-thread task that shows a cancelable text dialog in place of the screen's progress dialog,
 * so hideLoading closes it too.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class ShowMessageRunnable implements Runnable {
    final ProgressScreen screen;
    final String message;
    final DialogInterface.OnCancelListener listener;

    ShowMessageRunnable(ProgressScreen screen, String message, DialogInterface.OnCancelListener listener) {
        this.screen = screen;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any open dialog is closed first, since the field is about to point at the new one.
        if (screen.progressDialog != null) {
            screen.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.getContext());
        builder.setMessage(message).setCancelable(true).setOnCancelListener(listener);
        screen.progressDialog = builder.show();
    }
}
