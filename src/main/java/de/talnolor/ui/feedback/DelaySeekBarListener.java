/*
 * Mirrors the delay seek bar into the text label and into the feedback model's suggestion on every
 * progress change, whether or not the user made it.
 */
package de.talnolor.ui.feedback;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import de.talnolor.common.R;

class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FeedbackConnectionScreen screen;
    final View view;
    final TextView delayText;
    final FeedbackEntry delayModel;

    DelaySeekBarListener(FeedbackConnectionScreen myScreen, View myView, TextView myText, FeedbackEntry myModel) {
        screen = myScreen;
        view = myView;
        delayText = myText;
        delayModel = myModel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs from 0 to 21, as set in bindDelay. Progress 5 puts "5" in both the label
        // and the model, while 21 puts the resource text for the maximum in both.
        String progressString;
        if (progress == 21)
            progressString = view.getContext().getString(R.string.haf_feedback_screen_conn_seekbar_delay_max);
        else
            progressString = "" + progress;
        delayText.setText(progressString);
        delayModel.setSuggestion(progressString);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // NOP
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // NOP
    }
}
