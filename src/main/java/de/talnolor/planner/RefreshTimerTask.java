package de.talnolor.planner;

import java.util.TimerTask;

/**
 * Fires once after the search delay to update the loading flag.
 */
class RefreshTimerTask extends TimerTask {
    final PlannerController planner;

    RefreshTimerTask(PlannerController planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        planner.setLoadingState(true);
    }
}
