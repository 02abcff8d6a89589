/*
 * Asks the user to confirm deleting a push channel. deleteChannel hands PushManager a runnable
 * that it runs only once the user has agreed to the push terms. The confirmation dialog's yes
 * button gets a delete listener bound to this object and the item, while no just closes the
 * dialog.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.request.PushManager;
import de.talnolor.ui.notification.adapter.PushChannelAdapter;

public class PushChannelActions {

    final PushChannelAdapter channelStore;
    private final Context context;

    public PushChannelActions(Context context, PushChannelAdapter channelStore) {
        this.context = context;
        this.channelStore = channelStore;
    }

    /**
     * The delete confirmation is shown only once the user has agreed to the push terms.
     */
    public void deleteChannel(PushChannelViewModel item) {
        PushManager.runIfUserHasAgreed(context, new PushChannelActionRunnable(this, item));
    }

    final void showDeleteConfirmation(PushChannelViewModel item) {
        // The message text comes from the common module's R, while both button labels come from
        // the app's own R.
        new AlertDialog.Builder(context).setMessage(context.getString(de.talnolor.common.R.string.haf_push_confirm_channel_delete))
                .setPositiveButton(R.string.haf_yes, new PushChannelDeleteListener(this, item))
                .setNegativeButton(R.string.haf_no, null).show();
    }
}
