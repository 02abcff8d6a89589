/*
 * Applies the yes/no answer for the crash-log setting: when it differs from the stored value,
 * saves it to the config and then notifies the callback if there is one.
 */
package de.talnolor.ui.dialog;

import de.talnolor.app.AppPreferences;
import de.talnolor.main.YesNoTarget;

class ServiceToggleCallback implements YesNoTarget {

    final SettingsFragment.SettingItem.SettingItemCallback callback;
    final SettingsFragment.CrashlogsSetting owner;

    ServiceToggleCallback(SettingsFragment.CrashlogsSetting owner, SettingsFragment.SettingItem.SettingItemCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void setYesOrNo(boolean yes, int requestCode) {
        // An equal answer returns before anything is written or the callback is called.
        if (yes == this.owner.fragment.config.isCrashlyticsEnabled()) {
            return;
        }
        this.owner.fragment.config.setCrashlyticsEnabled(yes);
        this.owner.fragment.getContext();
        AppPreferences.getInstance().isCrashlyticsEnabled();
        if (this.callback != null) {
            this.callback.onFinished();
        }
    }
}
