/*
 * On the UI thread, when a delete starts, puts the delete alert text into the delete progress
 * dialog and shows it.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.common.R;

class DeleteConfirmTask implements Runnable{

    final SubscribeDeleteCallback callback;

    DeleteConfirmTask(SubscribeDeleteCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.setMessage(callback.screen.getContext().getString(R.string.haf_pushdialog_delete_connection_alert));
        callback.dialog.show();
    }

}
