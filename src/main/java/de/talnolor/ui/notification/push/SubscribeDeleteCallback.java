/*
 * Delete counterpart of SubscribeCallback: it holds the fragment and the delete's own progress
 * dialog, and posts DeleteConfirmTask, DeleteErrorTask or DeleteDoneTask to the UI thread for
 * start, error and success.
 */
package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;

class SubscribeDeleteCallback implements SyncCallback {
    final PushSubscribeFragment screen;
    final ProgressDialog dialog;

    SubscribeDeleteCallback(PushSubscribeFragment screen,ProgressDialog dialog){
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        screen.runOnUiThread(new DeleteConfirmTask(this));
    }

    @Override
    public void onError(final String reason) {
        screen.runOnUiThread(new DeleteErrorTask(this,reason));
    }

    @Override
    public void onSuccess() {
        screen.runOnUiThread(new DeleteDoneTask(this));
    }

}
