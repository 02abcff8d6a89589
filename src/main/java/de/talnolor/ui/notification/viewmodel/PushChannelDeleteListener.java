/*
 * Dialog click listener that closes the dialog and then deletes the bound channel view model
 * through the actions' channel store, whichever button was pressed.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.DialogInterface;

class PushChannelDeleteListener implements DialogInterface.OnClickListener {
    final PushChannelActions actions;
    final PushChannelViewModel model;

    PushChannelDeleteListener(PushChannelActions actions, PushChannelViewModel model) {
        this.actions = actions;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        actions.channelStore.deleteChannel(model);
    }
}
