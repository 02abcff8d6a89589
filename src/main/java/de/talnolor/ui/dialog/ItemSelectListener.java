/*
 * Handles a pick in the main-stack list dialog: closes the dialog, sets the navigator flag for the
 * chosen stack to true, and then notifies the callback if one was given.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {

    final SettingsFragment.MainStackSetting owner;
    final SettingsFragment.SettingItem.SettingItemCallback callback;

    ItemSelectListener(SettingsFragment.MainStackSetting owner, SettingsFragment.SettingItem.SettingItemCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the list position, so selectedStacks must hold the stacks in the same order as
        // the shown items.
        this.owner.fragment.talnolorContext.getNavigator().setFlag(this.owner.selectedStacks.get(which), true);
        if (this.callback != null) {
            this.callback.onFinished();
        }
    }
}
