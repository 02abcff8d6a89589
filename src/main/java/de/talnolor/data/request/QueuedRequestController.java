package de.talnolor.data.request;

/**
 * Runs the requests one after another in the shared task queue.
 */
public class QueuedRequestController extends ThreadedRequestController {

    @Override
    public void start(final CancellableTask task) {
        // Not synchronized, unlike the inherited methods, and the task runs on the queue worker
        // rather than a new thread.
        cancel();
        this.currentTask = task;
        // Enqueued tasks wait behind every other queued task, whichever controller added them.
        TaskQueue.getInstance().enqueue(this.currentTask);
    }

}
