/*
 * Runs each task synchronously on the calling thread after flagging the previous one cancelled, so
 * start returns only when the task's run has returned.
 */
package de.talnolor.data.request;

/**
 * Runs the requests in the same calling thread.
 */
public class SimpleRequestController implements RequestController {

    protected CancellableTask currentTask;

    @Override
    public void start(final CancellableTask task) {
        cancel();
        this.currentTask = task;

        // A null task just clears the previous one.
        if (this.currentTask != null) {
            this.currentTask.run();
        }
    }

    @Override
    public void cancel() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
        }
        this.currentTask = null;
    }

}
