/*
 * Forwards each SyncCallback event to the UI thread as a runnable: start shows the progress
 * dialog, error dismisses it and shows the message, and success dismisses it and notifies the
 * fragment's listener.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.notification.push.SyncCallback;

class DeleteCallback implements SyncCallback {
    final PushIntervalFragment screen;

    DeleteCallback(PushIntervalFragment invoker) {
        screen = invoker;
    }

    @Override
    public void onStart() {
        screen.runOnUiThread(new DeleteProgressRunnable(this));
    }

    @Override
    public void onError(String message) {
        screen.runOnUiThread(new DeleteErrorRunnable(this, message));
    }

    @Override
    public void onSuccess() {
        screen.runOnUiThread(new DeleteDoneRunnable(this));
    }
}
