/*
 * Reacts to a tap on the smart-review settings button by logging a "settings-button-pressed" event
 * of type "feedback" and then calling the fragment's sendFeedback.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.tracking.Tracking;

class FeedbackClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", "feedback"));
        fragment.sendFeedback();
    }
}
