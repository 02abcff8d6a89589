/*
 * Builds the fragment's progress dialog and wires its cancel action to CancelProgressListener; the
 * dialog is only created here and is shown later by ShowProgressTask.
 */
package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;

class CreateProgressTask implements Runnable{

    final PushSubscribeFragment screen;

    CreateProgressTask(PushSubscribeFragment screen){
        this.screen = screen;
    }

    public void run()
    {
        screen.progressDialog = new ProgressDialog(screen
                .getContext());
        screen.progressDialog
                .setOnCancelListener(new CancelProgressListener(this));
    }
}
