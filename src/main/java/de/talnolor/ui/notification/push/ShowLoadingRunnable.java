/*
 * Main-thread task that opens a cancelable dialog and stores it as the screen's progress dialog so
 * it can be dismissed later. It then replaces the dialog's content with the loading layout;
 * cancelling the dialog calls the given listener.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;

class ShowLoadingRunnable implements Runnable {
    final ProgressScreen screen;
    final DialogInterface.OnCancelListener listener;

    ShowLoadingRunnable(ProgressScreen screen, DialogInterface.OnCancelListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.getContext());
        builder.setCancelable(true).setOnCancelListener(listener);
        screen.progressDialog = builder.show();
        screen.progressDialog.setContentView(R.layout.haf_load_view);
    }
}
