/*
 * Applies the yes/no answer for tracking: when it changes the stored setting, saves it, starts a
 * session on yes or ends all sessions on no, and then notifies the callback if one is set.
 */
package de.talnolor.ui.dialog;

import de.talnolor.main.YesNoTarget;
import de.talnolor.tracking.Tracking;

class TrackingToggleCallback implements YesNoTarget {

    final SettingsFragment.TrackingSetting owner;
    final SettingsFragment.SettingItem.SettingItemCallback callback;

    TrackingToggleCallback(SettingsFragment.TrackingSetting owner, SettingsFragment.SettingItem.SettingItemCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void setYesOrNo(boolean yes, int requestCode) {
        // An unchanged answer returns at once, so sessions are never started or ended twice for
        // the same state.
        if (yes == this.owner.fragment.config.isTrackingEnabled()) {
            return;
        }

        this.owner.fragment.config.setTrackingEnabled(yes);

        if (yes) {
            // Uses the application context, which lives longer than the fragment.
            Tracking.startSession(this.owner.fragment.getContext().getApplicationContext());
        } else {
            Tracking.endAllSessions();
        }

        if (this.callback != null) {
            this.callback.onFinished();
        }
    }
}
