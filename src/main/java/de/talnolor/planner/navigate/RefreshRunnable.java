/*
 * Refreshes the fragment's pages on the UI thread unless the fragment is detached or has no pager
 * adapter.
 */
package de.talnolor.planner.navigate;

class RefreshRunnable implements Runnable {
    private final NavigateFragment.RefreshTimerTask self;

    RefreshRunnable(NavigateFragment.RefreshTimerTask self) {
        this.self = self;
    }

    @Override
    public void run() {
        if (!self.fragment.isDetached() && self.fragment.pagerAdapter != null) {
            self.fragment.pagerAdapter.refreshItems();
        }
    }
}
