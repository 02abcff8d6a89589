/*
 * Runs on the main looper to switch the adapter's empty view into or out of progress mode, using
 * the value captured when posted.
 */
package de.talnolor.ui.events;

class ProgressModeRunnable implements Runnable {
    final EventListAdapter adapter;
    final boolean progressMode;

    ProgressModeRunnable(EventListAdapter adapter, boolean progressMode) {
        this.adapter = adapter;
        this.progressMode = progressMode;
    }

    @Override
    public void run() {
        adapter.emptyView.setProgressMode(progressMode);
    }
}
