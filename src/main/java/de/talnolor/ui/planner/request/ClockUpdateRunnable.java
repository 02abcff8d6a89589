/*
 * Runs on the UI thread and pushes the current local time into the page's matrix view; it does
 * nothing while that view is null.
 */
package de.talnolor.ui.planner.request;

import java.util.Calendar;

class ClockUpdateRunnable implements Runnable {
    final ClockUpdateTask task;

    ClockUpdateRunnable(ClockUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.page.matrixView != null) {
            Calendar cal = Calendar.getInstance();
            task.page.matrixView.setCurrentTime(cal);
        }
    }
}
