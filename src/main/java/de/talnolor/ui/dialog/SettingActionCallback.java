/*
 * Called by a SettingItem when its action is done. It posts a SettingSummaryUpdater to the UI
 * thread so that the clicked button's summary shows the new value.
 */
package de.talnolor.ui.dialog;

import de.talnolor.utils.AppUtils;

class SettingActionCallback implements SettingsFragment.SettingItem.SettingItemCallback {

    final SettingButtonClickListener buttonClick;

    SettingActionCallback(SettingButtonClickListener click) {
        this.buttonClick = click;
    }

    @Override
    public void onFinished() {
        // Posting through runOnUiThread lets items finish on any thread while the view update
        // happens on the UI thread.
        AppUtils.runOnUiThread(new SettingSummaryUpdater(this));
    }
}
