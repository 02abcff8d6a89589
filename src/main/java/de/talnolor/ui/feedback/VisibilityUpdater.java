package de.talnolor.ui.feedback;

import android.view.View;

/**
 * Main-thread task that shows or hides a FeedbackConnectionResultView; the result view posts it
 * with false when no ratings were loaded.
 */
class VisibilityUpdater implements Runnable {

    final FeedbackConnectionResultView view;
    final boolean visible;

    VisibilityUpdater(FeedbackConnectionResultView myView, boolean isVisible) {
        view = myView;
        visible = isVisible;
    }

    @Override
    public void run() {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        else {
            view.setVisibility(View.GONE);
        }
    }
}
