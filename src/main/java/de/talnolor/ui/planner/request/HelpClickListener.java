/*
 * Opens the system settings screen for this app with the planner's context when clicked.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.utils.AppUtils;

class HelpClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    HelpClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppSettings(planner.getContext());
    }
}
