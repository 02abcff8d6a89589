package de.talnolor.base;

/**
 * private class delivering a message from the DelayedTask timer thread to the UI thread
 */
class MainThreadRunnable implements Runnable {
    final DelayedTask task;

    MainThreadRunnable(DelayedTask task) {
        this.task = task;
    }

    public void run() {
        // Reads target and requestCode at run time, after the post, not when the task was created.
        task.target.onIndexSelected(task.requestCode);
    }
}
