/*
 * Timer task that posts a refresh runnable to the activity's handler instead of calling the
 * activity from the timer thread.
 */
package de.talnolor.ar;

import java.util.TimerTask;

class ArRefreshTimerTask extends TimerTask {

    final ARActivity activity;

    ArRefreshTimerTask(ARActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.handler.post( new ArPostRefreshRunnable( this ) );
    }

}
