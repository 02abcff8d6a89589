/*
 * Posted to the UI thread by QueuedDialogTask.run; it shows the first queued message, or ends the
 * queue when nothing is left.
 */
package de.talnolor.app.startup;

class QueueCheckRunnable
    implements Runnable {
    final QueuedDialogTask queue;

    QueueCheckRunnable(QueuedDialogTask queue) {
        this.queue = (queue);
    }

    @Override
    public void run() {
        queue.showNextMessage();
    }
}
