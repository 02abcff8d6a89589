/*
 * Puts the result tile into its loading look: shows the progress bar and hides the icon, countdown
 * text, countdown circle and duration.
 */
package de.talnolor.ui.takemethere.view;

import android.view.View;

class ResultLoadingRunnable implements Runnable {
    final TakeMeThereResultView resultView;

    ResultLoadingRunnable(TakeMeThereResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void run() {
        // The progress bar may be missing from the layout; the other child views are used without
        // null checks.
        if (resultView.progressBar != null) {
            resultView.progressBar.setVisibility(View.VISIBLE);
        }

        resultView.iconView.setVisibility(View.INVISIBLE);
        resultView.countdownView.setVisibility(View.INVISIBLE);
        resultView.countdownIcon.setVisibility(View.INVISIBLE);
        resultView.durationView.setVisibility(View.INVISIBLE);

        resultView.invalidate();
    }
}
