/*
 * Receives the answer from the restore-defaults YesNoDialog and wipes the settings through the
 * fragment only when the user chose yes. The request code is ignored.
 */
package de.talnolor.ui.dialog;

import de.talnolor.main.YesNoListener;

class RestoreDefaultsCallback implements YesNoListener {

    final SettingsFragment fragment;

    RestoreDefaultsCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setYesOrNo(boolean yesOrNoResult, int requestCode) {
        if (yesOrNoResult) {
            fragment.restoreDefaults();
        }
    }
}
