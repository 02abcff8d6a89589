/*
 * Completes the single-subscription sync started by routeMessage. On success and on error alike,
 * it hands the message to processAndBroadcast with an UPDATE_UI intent, so the notification is
 * shown either way and the error text is dropped.
 */
package de.talnolor.notification.messaging;

import android.content.Intent;

import de.talnolor.notification.push.SyncCallback;

/**
 * Callback for the sync of a single subscription, passes its id to the UI update.
 */
class SidUpdateCallback implements SyncCallback {

    final PushMessageHandler handler;
    final PushMessage message;

    SidUpdateCallback(PushMessageHandler handler, PushMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onError(String msg) {
        Intent uiIntent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
        // The sid extra tells UPDATE_UI receivers which subscription was synced; UiUpdateCallback
        // sends no such extra.
        uiIntent.putExtra("sid", message.getSubscriptionId());
        handler.processAndBroadcast(message, uiIntent);
    }

    @Override
    public void onSuccess() {
        Intent uiIntent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
        uiIntent.putExtra("sid", message.getSubscriptionId());
        handler.processAndBroadcast(message, uiIntent);
    }

    @Override
    public void onStart() {}
}
