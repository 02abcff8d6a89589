/*
 * Runs when startup finishes. It turns back handling on, then either consumes the launch intent or
 * removes the screen under the current tag if the intent was not handled. It then sets the window
 * background and asks the owner to show the review dialog.
 */
package de.talnolor.app;

import de.talnolor.reviews.ReviewManager;
import de.talnolor.style.R;

class ActivityStartupTask implements Runnable {
    final TalnolorBaseApp.StartupListener owner;
    final ReviewManager review;

    ActivityStartupTask(TalnolorBaseApp.StartupListener owner, ReviewManager review) {
        this.owner = owner;
        this.review = review;
    }

    @Override
    public void run() {
        this.owner.app.setBackPressEnabled(true);
        if (!this.owner.app.handleIntent()) {
            this.owner.app.removeByTag(this.owner.app.getCurrentTag());
        } else {
            this.owner.app.setIntent(null);
        }

        this.owner.app.getWindow().getDecorView().setBackgroundResource(R.drawable.haf_background_window);

        this.owner.showReviewDialog(this.review);
    }
}
