/*
 * Calls the activity's refreshInfo; the refresh timer task posts it to the activity's handler.
 */
package de.talnolor.ar;

class ArPostRefreshRunnable implements Runnable {

    final ArRefreshTimerTask task;

    ArPostRefreshRunnable(ArRefreshTimerTask t) {
        task = t;
    }

    @Override
    public void run() {
        task.activity.refreshInfo();
    }

}
