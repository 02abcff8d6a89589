/*
 * Copies the view model's SMS flag into the adapter, treating null as false, and redraws all rows
 * so each rebuilt row model picks up the new button state.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.lifecycle.Observer;

class SmsEnabledObserver implements Observer {

    final GetHelpActivity activity;

    SmsEnabledObserver(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        updateSmsEnabled((Boolean) o);
    }

    public void updateSmsEnabled(Boolean enabled) {
        activity.contactAdapter.setSmsEnabled(enabled != null && enabled);
        activity.contactAdapter.notifyDataSetChanged();
    }
}
