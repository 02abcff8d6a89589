/*
 * Fires on the Timer thread and moves the planner's setLoadingState(true) call onto the UI thread.
 */
package de.talnolor.planner;

import de.talnolor.utils.AppUtils;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final PlannerController planner;

    RefreshTimerTask(PlannerController planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        AppUtils.runOnUiThread(() -> planner.setLoadingState(true));
    }
}
