/*
 * Sync callback that reacts only to success, by broadcasting the UI-update action through the
 * listener's context. onStart and onError do nothing, so a failed sync changes no UI here.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.notification.push.SyncCallback;

class PushUpdateCallback implements SyncCallback {
    final PushUpdateListener listener;

    PushUpdateCallback(PushUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess() {
        LocalBroadcastManager.getInstance(listener.context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
