package de.talnolor.data.request;

import de.talnolor.utils.AppUtils;

/**
 * Template that runs the request on the calling thread and reports each stage through the UI
 * thread. Every callback waits until the UI thread has finished with it.
 */
public abstract class AsyncRequest<T> extends CancellableTask {

    /**
     * Implementing layer has to take care of the result
     * processing of the returned object. This method is executed
     * synchronously in the thread running this task. It is not called
     * when the task has been cancelled before it started.
     */
    protected abstract T doInBackground() throws Exception;

    @Override
    public final void run() {
        // Runs even for a task that is already cancelled, just as postFinished does.
        postPreExecute();
        if (!this.isCancelled()) {
            try {
                T result = this.doInBackground();
                // Cancellation is checked again after the request, so a task cancelled mid-flight
                // delivers neither a result nor an error.
                if (!this.isCancelled()) {
                    postResult(result);
                }
            } catch (Exception e) {
                if (!this.isCancelled()) {
                    postError(e);
                }
            }
            // onCancelled fires only if the task was cancelled after the pre-execute step; a task
            // cancelled before start skips straight to finished.
            if (this.isCancelled()) {
                postCancelled();
            }
        }
        // Always the last callback, whatever the outcome, but an Error or RuntimeException thrown
        // by a callback skips it.
        postFinished();
    }

    /**
     * Is called when the thread of this task has been stopped because it was
     * cancelled. If it has not been cancelled before it will not get called.
     */
    protected void onCancelled() {

    }

    /**
     * Like every callback, this runs on the UI thread and waits for it.
     */
    private void postCancelled() {
        AppUtils.runOnUiThreadAndWait(new CancelNotifier(this));
    }

    /**
     * Is called when this task has been finished. This will be called
     * for every task.
     */
    protected void onFinished() {

    }

    private void postFinished() {
        AppUtils.runOnUiThreadAndWait(new FinishNotifier(this));
    }

    /**
     * Is called when an error occurred. This will not
     * be called (nor will {@link #onResult(Object)}) when the task has
     * been cancelled.
     */
    protected void onError(Exception e) {
    }

    private void postError(Exception e) {
        AppUtils.runOnUiThreadAndWait(new ErrorNotifier(this, e));
    }

    /**
     * Is called when the task has returned without errors and will not be
     * called when the task has been cancelled.
     */
    protected void onResult(T result) {
    }

    private void postResult(T result) {
        AppUtils.runOnUiThreadAndWait(new ResultNotifier(this, result));
    }

    /**
     * Is called before the execution of the task starts. It gets called for
     * every task.
     */
    protected void onPreExecute() {
    }

    private void postPreExecute() {
        AppUtils.runOnUiThreadAndWait(new PreExecuteNotifier(this));
    }

}
