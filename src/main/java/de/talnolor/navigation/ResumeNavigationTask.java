/*
 * Runnable that, when run, calls stopNavigation(true) on the manager it was given.
 */
package de.talnolor.navigation;

class ResumeNavigationTask implements Runnable {
    final SimpleNavigationManager manager;

    ResumeNavigationTask(SimpleNavigationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.stopNavigation(true);
    }
}
