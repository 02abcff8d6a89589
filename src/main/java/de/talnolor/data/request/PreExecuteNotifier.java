/*
 * Runnable that calls the task's onPreExecute hook before AsyncRequest starts its background work.
 */
package de.talnolor.data.request;

class PreExecuteNotifier implements Runnable {

    final AsyncRequest task;

    PreExecuteNotifier(final AsyncRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.onPreExecute();
    }
}
