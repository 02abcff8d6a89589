/*
 * Timer task that stops the home modules each time HomeFragment's auto-refresh timer fires.
 */
package de.talnolor.home.fragments;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
    final HomeFragment homeFragment;

    AutoRefreshTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Runs on the Timer's own thread and does nothing while the fragment has no module adapter.
     */
    @Override
    public synchronized void run() {
        if( homeFragment.moduleAdapter != null ) {
            homeFragment.moduleAdapter.stopModules();
        }
    }
}
