/*
 * Carries a progress flag to the result adapter's empty view; the overview screen posts it to the
 * UI thread.
 */
package de.talnolor.trainsearch.search;

class ProgressRunnable implements Runnable {
    final TrainSearchOverviewScreen screen;

    final boolean progress;
    ProgressRunnable(TrainSearchOverviewScreen screen, boolean progress) {
        this.screen = screen;
        this.progress = progress;
    }
    @Override
    public void run() {
        screen.resultAdapter.setProgressMode(progress);
    }

}
