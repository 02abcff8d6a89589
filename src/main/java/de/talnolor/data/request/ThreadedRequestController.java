/*
 * Starts each task on a new thread after flagging the previous one cancelled; both methods
 * synchronize on the controller, so start and cancel never interleave.
 */
package de.talnolor.data.request;

/**
 * Runs the request in an parallel (2nd) thread.
 */
public class ThreadedRequestController implements RequestController {

    protected CancellableTask currentTask;

    @Override
    public synchronized void start(final CancellableTask task) {
        // Cancelling only sets the old task's flag; its thread is not interrupted and may still be
        // running.
        cancel();
        this.currentTask = task;
        Thread t = new Thread(this.currentTask);
        t.start();
    }


    @Override
    public synchronized void cancel() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
        }
        this.currentTask = null;
    }

}
