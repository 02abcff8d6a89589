/*
 * Runnable that calls the task's onCancelled hook when AsyncRequest runs it on the UI thread.
 */
package de.talnolor.data.request;

class CancelNotifier implements Runnable {

    final AsyncRequest task;

    CancelNotifier(final AsyncRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.onCancelled();
    }
}
