/*
 * Calls onQueueDrained on the new thread started once the queue is empty or no activity is left.
 */
package de.talnolor.app.startup;

class QueueEmptyRunnable
    implements Runnable {
    final QueuedDialogTask queue;

    QueueEmptyRunnable(QueuedDialogTask queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.onQueueDrained();
    }
}
