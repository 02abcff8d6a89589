/*
 * Runnable that shows the feedback result view when built with true and otherwise sets it GONE,
 * which also frees its layout space; the flag is fixed at construction.
 */
package de.talnolor.ui.feedback;

import android.view.View;

/**
 * Shows or hides the feedback result view.
 *
 */
class FeedbackVisibilityUpdater implements Runnable 
{
    
    final FeedbackResultView view;
    final boolean visible;

    FeedbackVisibilityUpdater(FeedbackResultView view, boolean flag) {
        this.view = view;
        visible = flag;
    }

    @Override
    public void run()
    {
        if (visible) 
        {
            view.setVisibility(View.VISIBLE);
        } else 
        {
            view.setVisibility(View.GONE);
        }
    }
}
