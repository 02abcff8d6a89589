/*
 * Forwards a click on the feedback button to its FeedbackButtonView, which opens the feedback
 * screen.
 */
package de.talnolor.ui.feedback;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final FeedbackButtonView button;

    ButtonClickListener(FeedbackButtonView myButton) {
        button = myButton;
    }

    @Override
    public void onClick(View v) {
        button.openFeedbackScreen();
    }
}
