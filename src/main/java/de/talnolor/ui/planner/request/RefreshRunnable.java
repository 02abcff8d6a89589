package de.talnolor.ui.planner.request;

/**
 * Only tells the callback's page that the search has finished, without installing any list or
 * updating any button.
 */
class RefreshRunnable implements Runnable {
    final ConnectionOverviewPage.SearchCallback callback;

    RefreshRunnable(ConnectionOverviewPage.SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.page.onSearchFinished();
    }
}
