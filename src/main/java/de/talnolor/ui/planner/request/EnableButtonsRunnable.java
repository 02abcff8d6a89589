package de.talnolor.ui.planner.request;

/**
 * Re-enables the update and download buttons through the callback's page, then lets
 * updateP2wButtons adjust them further. Both buttons are used without a null check.
 */
class EnableButtonsRunnable implements Runnable {
    final ConnectionOverviewPage.ConnectionRequestCallback callback;

    EnableButtonsRunnable(ConnectionOverviewPage.ConnectionRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.page.updateP2wButton.setEnabled(true);
        callback.page.downloadP2wButton.setEnabled(true);

        callback.page.updateP2wButtons();
    }
}
