/*
 * Reacts to a tap on the tutorial settings button by logging a "tutorial" settings event and then
 * showing a TutorialDialog built on the fragment's current context. Nothing else happens on this
 * screen.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.tracking.Tracking;
import de.talnolor.tutorial.TutorialDialog;

class TutorialClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    TutorialClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", "tutorial"));
        TutorialDialog dialog = new TutorialDialog(fragment.getContext());
        dialog.show();
    }
}
