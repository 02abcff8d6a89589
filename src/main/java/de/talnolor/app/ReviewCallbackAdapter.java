/*
 * Forwards the review prompt's dismissal to its ReviewManager as a recorded prompt; it holds the
 * startup listener and manager passed in at construction.
 */
package de.talnolor.app;

import de.talnolor.reviews.ReviewManager;

class ReviewCallbackAdapter implements ReviewManager.DismissListener {
    final TalnolorBaseApp.StartupListener baseApp;
    final ReviewManager reviewManager;

    ReviewCallbackAdapter(TalnolorBaseApp.StartupListener baseApp, ReviewManager reviewManager) {
        this.baseApp = baseApp;
        this.reviewManager = reviewManager;
    }


    @Override
    public void onDismissed() {
        reviewManager.recordPrompt();
    }
}
