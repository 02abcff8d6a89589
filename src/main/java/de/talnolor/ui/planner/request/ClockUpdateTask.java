/*
 * Timer callback that runs on the timer's thread and hands the clock update over to the page's UI
 * thread through ClockUpdateRunnable.
 */
package de.talnolor.ui.planner.request;

import java.util.TimerTask;

class ClockUpdateTask extends TimerTask {
    final ConnectionOverviewPage page;

    ClockUpdateTask(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.runOnUiThread(new ClockUpdateRunnable(this));
    }
}
