/*
 * Registers the device when push channels are managed in the cloud. The user id comes from
 * CloudConfig and replaces any stored one. The stored PushChannel for that user is then created or
 * updated at the server, with the registration id as its URL, and the server's reply is saved
 * before a subscription sync starts. PushRegistrationHandler.syncRegistration calls resolveUserId
 * and then register, and a successful sync broadcasts a UI update action locally.
 */
package de.talnolor.notification.registration;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.cloud.CloudConfig;
import de.talnolor.data.PushChannel;
import de.talnolor.notification.push.BasePushSync;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;

/**
 * Cloud management:
 * - takes the user id from the cloud configuration and persists it.
 * - creates or updates the device channel at the server and saves the response,
 * then synchronizes the subscriptions.
 */
class CloudRegistrationHandler extends PushRegistrationHandler {

    @Override
    protected String resolveUserId(Context context) {
        final String cloudId = CloudConfig.getInstance().getCloudId();
        // An empty cloud id, or one equal to the stored id, keeps the stored value. A saved cloud
        // id therefore stays until the config delivers a different non-empty one.
        if (TextUtils.isEmpty(cloudId) || cloudId.equals(RegistrationPrefs.getUserId(context))) {
            return RegistrationPrefs.getUserId(context);
        }
        // register new user id from config
        RegistrationPrefs.saveUserId(context, cloudId);
        return cloudId;
    }

    @Override
    protected boolean register(Context context, String userId, String registrationId, boolean forceRegistration) {
        // Without a registration id nothing is sent to the server and the result is false.
        if (TextUtils.isEmpty(registrationId)) {
            return false;
        }
        return tryRegister(context, userId, registrationId, forceRegistration);
    }

    private boolean tryRegister(Context context, String userId, String registrationId, boolean forceRegistration) {
        // Any exception from the server calls or from storage becomes false. The sync only starts
        // after the channel was saved, so a failed create or update skips it.
        try {
            saveSubscription(context, userId, registrationId, forceRegistration);
            // The sync outcome is reported only through CloudSyncListener and never changes this
            // method's return value.
            syncChannels(context);
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    private void saveSubscription(Context context, String userId, String registrationId, boolean forceRegistration) throws Exception {
        // No stored channel for the user means a new channel is created. Otherwise the stored one
        // is reused with its URL replaced by the registration id, so its other stored fields are
        // sent with it.
        PushChannel subscription = ChannelStorage.loadChannel(userId);
        PushChannel response;
        if (subscription == null) {
            response = PushManager.createChannel(context, userId, registrationId, forceRegistration);
        } else {
            subscription.setUrl(registrationId);
            response = PushManager.updateChannel(context, userId, subscription, forceRegistration);
        }
        // The server's reply, not the local object, is what gets stored, so the next update starts
        // from the server's view of the channel.
        ChannelStorage.saveChannel(userId, response);
    }

    private void syncChannels(Context context) {
        final BasePushSync factory = PushSyncFactory.create(context, HttpTransportFactory.create(context));
        final SyncCallback callback = new CloudSyncListener(context);
        factory.sync(callback, true);
    }

    /**
     * Only a successful sync has an effect: it broadcasts the UI update action through
     * LocalBroadcastManager. Start and error events leave all state as it is.
     */
    private class CloudSyncListener implements SyncCallback {

        private final Context context;

        CloudSyncListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart() {
            // do nothing.
        }

        @Override
        public void onError(String message) {
            final String reason = "Cloud push synchronization error: " + message;

        }

        @Override
        public void onSuccess() {
            final Intent intent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

    }
}
