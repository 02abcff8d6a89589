/*
 * Runnable that hands the stored result to the task's onResult when AsyncRequest runs it on the UI
 * thread.
 */
package de.talnolor.data.request;

class ResultNotifier implements Runnable {

    final AsyncRequest task;
    final Object result;

    ResultNotifier(final AsyncRequest task, final Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.onResult(this.result);
    }
}
