/*
 * Finishes the held GetHelpActivity on any click; the activity attaches it to its toolbar
 * navigation button.
 */
package de.talnolor.emergencycontact.gethelp;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final GetHelpActivity activity;

    CloseClickListener(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
