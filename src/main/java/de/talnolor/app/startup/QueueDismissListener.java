/*
 * Attached to each queued message dialog: closing one dialog shows the next message, so the
 * messages appear strictly one after another.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class QueueDismissListener
    implements DialogInterface.OnDismissListener {
    final QueuedDialogTask queue;

    QueueDismissListener(QueuedDialogTask queue) {
        this.queue = (queue);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        queue.showNextMessage();
    }
}
