/*
 * Registers the device without server-side user management. The user id is a random UUID created
 * once and kept in RegistrationPrefs, and the change of registration id is sent through
 * PushManager. On success, the subscription ids that the server call fills into a table replace
 * the stored subscriptions. On failure or any exception the stored ones stay and false is
 * returned.
 */
package de.talnolor.notification.registration;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;

import java.util.Hashtable;
import java.util.UUID;

/**
 * Local registration:
 * - the user id is generated on the device.
 * - the registration id is changed at the server and the returned subscription ids are stored.
 */
class LocalRegistrationHandler extends PushRegistrationHandler {

    @Override
    protected String resolveUserId(Context context) {
        String userId = RegistrationPrefs.getUserId(context);
        // An id is generated only when none is stored, so every later sync reuses it until
        // clearUserId empties it.
        if (TextUtils.isEmpty(userId)) {
            userId = generateUserId();
            RegistrationPrefs.saveUserId(context, userId);
        }
        return userId;
    }

    private String generateUserId() {
        return UUID.randomUUID().toString();
    }

    @Override
    protected boolean register(Context context, String userId, String registrationId, boolean forceRegistration) {
        try {
            return tryRegister(context, userId, registrationId, forceRegistration);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean tryRegister(Context context, String userId, String registrationId, boolean forceRegistration) throws Exception {
        // Starts empty on each call and is filled by changeRegistrationId as an out parameter. It
        // is only written to the store when that call returns true.
        final Hashtable<String, String> subIds = new Hashtable<>();
        final boolean result = PushManager.changeRegistrationId(context, HttpTransportFactory.create(context), userId, registrationId, subIds, forceRegistration);
        if (result) {
            SubscriptionStore.replaceSubscriptions(context, subIds);
        }
        return result;
    }
}
