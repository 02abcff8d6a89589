/*
 * Runnable that passes the stored exception to the task's onError when AsyncRequest runs it on the
 * UI thread.
 */
package de.talnolor.data.request;

class ErrorNotifier implements Runnable {

    final AsyncRequest task;
    final Exception error;

    ErrorNotifier(final AsyncRequest task, final Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        this.task.onError(this.error);
    }
}
