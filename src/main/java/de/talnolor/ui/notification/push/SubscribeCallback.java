/*
 * Receives the start, error and success signals of a save request and posts a matching task to the
 * UI thread for each: ShowProgressTask, ShowErrorTask or CompleteTask.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.notification.push.SyncCallback;

class SubscribeCallback implements SyncCallback {
    final PushSubscribeFragment screen;

    SubscribeCallback(PushSubscribeFragment screen){
        this.screen = screen;
    }

    @Override
    public void onStart() {
        screen.runOnUiThread(new ShowProgressTask(this));
    }

    @Override
    public void onError(final String reason) {
        screen.runOnUiThread(new ShowErrorTask(this,reason));
    }

    @Override
    public void onSuccess() {
        screen.runOnUiThread(new CompleteTask(this));
    }
}
