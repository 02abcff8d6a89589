/*
 * Runnable that KernelErrorHandler posts to the UI thread; it logs the kernel message and shows it
 * in a dialog whose only button is OK. The dialog cannot be cancelled, so the waiting thread is
 * released only through DialogClickListener and the shared lock.
 */
package de.talnolor.data.connection;

import android.app.AlertDialog;
import android.util.Log;

import de.talnolor.common.R;

class ErrorDialogTask implements Runnable {

    final KernelManager.KernelErrorHandler owner;
    final String title;
    final String message;
    /**
     * Lock the reporting thread waits on; the click listener notifies on it.
     */
    final Object lock;

    ErrorDialogTask(KernelManager.KernelErrorHandler errorHandler, String titleText, String messageText, Object syncLock) {
        this.owner = errorHandler;
        this.title = titleText;
        this.message = messageText;
        this.lock = syncLock;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(owner.context.getString(R.string.haf_ok), new DialogClickListener(this));
        AlertDialog alert = builder.create();

        Log.e(title, message);
        alert.show();
    }
}
