/*
 * Completes the full sync started by dispatchMessage. Both outcomes pass the message to
 * processAndBroadcast with a bare UPDATE_UI intent, so the error text is dropped and the
 * notification still appears.
 */
package de.talnolor.notification.messaging;

import android.content.Intent;

import de.talnolor.notification.push.SyncCallback;

/**
 * Callback which processes the message once the sync has finished.
 */
class UiUpdateCallback implements SyncCallback {

    final PushMessageHandler handler;
    final PushMessage message;

    UiUpdateCallback(PushMessageHandler handler, PushMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onError(String msg) {
        // Unlike SidUpdateCallback, this intent carries no sid extra, so receivers get no
        // subscription id with it.
        Intent uiIntent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
        handler.processAndBroadcast(message, uiIntent);
    }

    @Override
    public void onSuccess() {
        Intent uiIntent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
        handler.processAndBroadcast(message, uiIntent);
    }

    @Override
    public void onStart() {}
}
