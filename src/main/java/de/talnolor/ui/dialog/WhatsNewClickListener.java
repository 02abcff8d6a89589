/*
 * Records the press and opens the what's-new dialog from settings; when that dialog closes,
 * WhatsNewDismissListener asks the navigator to replace the current screen with itself.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.tracking.Tracking;
import de.talnolor.tutorial.WhatsNewDialog;

class WhatsNewClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    WhatsNewClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("settings-button-pressed", new Tracking.Param("type", "whatsnew"));
        final WhatsNewDialog dialog = new WhatsNewDialog(this.fragment.getActivity());
        dialog.setOnDismissListener(new WhatsNewDismissListener(this));
        dialog.getDialog().show();
    }
}
