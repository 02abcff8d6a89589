package de.talnolor.ui.planner.request;

import android.view.View;

/**
 * Puts the page into an error state after a failed search. The list adapter gets the message, the
 * matrix view is cleared and shows the message, and the earlier, now and later buttons are hidden.
 */
class SearchErrorRunnable implements Runnable {
    final ConnectionOverviewPage.SearchCallback callback;
    final String errorMessage;

    SearchErrorRunnable(ConnectionOverviewPage.SearchCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.page.listAdapter.setErrorMessage(errorMessage);
        if (callback.page.matrixView != null) {
            // Clearing comes before the error is shown, so no earlier results stay in the matrix
            // view behind the error text.
            callback.page.matrixView.clear();
            callback.page.matrixView.setErrorVisible(true);
            callback.page.matrixView.setErrorText(errorMessage);
        }
        if (callback.page.earlierButton != null) {
            callback.page.earlierButton.setVisibility(View.GONE);
        }
        if (callback.page.nowButton != null) {
            callback.page.nowButton.setVisibility(View.GONE);
        }
        if (callback.page.laterButton != null) {
            callback.page.laterButton.setVisibility(View.GONE);
        }

        // LoadingStateRunnable passes false here, while the error path passes true.
        callback.page.enableOrDisableSearchRequestButtons(true);
    }
}
