/*
 * Runnable that calls the task's onFinished hook, which AsyncRequest posts at the end of every
 * run.
 */
package de.talnolor.data.request;

class FinishNotifier implements Runnable {

    final AsyncRequest task;

    FinishNotifier(final AsyncRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.onFinished();
    }
}
