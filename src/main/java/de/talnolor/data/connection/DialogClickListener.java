/*
 * Handles the kernel error dialog's OK button: it sets the shared dismissed flag under the task's
 * lock and wakes the thread blocked in KernelErrorHandler.showErrorDialog.
 */
package de.talnolor.data.connection;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogTask task;

    DialogClickListener(ErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (task.lock) {
            KernelManager.KernelErrorHandler.dismissed = true;
            task.lock.notifyAll();
        }
    }
}
