/*
 * Base class for the three registration strategies and the public entry point for push
 * registration. getInstance lazily picks one subclass from MainConfig flags and keeps it.
 * syncRegistration reads the stored registration id, lets the subclass resolve the user id and
 * register, and stores whether that worked. The other public methods read or write
 * RegistrationPrefs directly.
 */
package de.talnolor.notification.registration;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;

public abstract class PushRegistrationHandler {

    private static PushRegistrationHandler instance;

    /**
     * The chosen subclass is fixed after the first call, so later changes to the MainConfig flags
     * do not affect it.
     */
    public static PushRegistrationHandler getInstance() {
        if (instance == null) {
            instance = createHandler();
        }
        return instance;
    }

    private static PushRegistrationHandler createHandler() {
        // HCI on with channel management gives the cloud handler, and HCI on without it gives the
        // server handler. HCI off gives the local handler whatever the channel flag says.
        if (MainConfig.getInstance().isPushHciEnabled()) {
            return MainConfig.getInstance().isPushChannelManagementEnabled()
                    ? new CloudRegistrationHandler()
                    : new ServerRegistrationHandler();
        }
        return new LocalRegistrationHandler();
    }

    /**
     * Synchronized on the shared instance, so two syncs never interleave. An empty stored
     * registration id throws before any user id is resolved or saved. That exception is caught
     * here, leaving the registered flag as it was.
     */
    public final synchronized void syncRegistration(Context context, boolean forceRegistration)
    {
        try {
            final String registrationId = fetchRegistrationId(context);
            final String userId = resolveUserId(context);
            final boolean registrationResult = register(context, userId, registrationId, forceRegistration);
            updateRegisteredOnServer(context, registrationResult);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private String fetchRegistrationId(Context context) throws Exception {
        String registrationId = RegistrationPrefs.getRegistrationId(context);
        if (TextUtils.isEmpty(registrationId)) {
            throw new Exception("No Registration ID set");
        }

        return registrationId;
    }

    private void updateRegisteredOnServer(Context context, boolean registrationResult) {
        if (registrationResult) {
            RegistrationPrefs.setRegisteredOnServer(context, true);
        } else {
            RegistrationPrefs.setRegisteredOnServer(context, false);
        }
    }

    protected abstract String resolveUserId(Context context);

    protected abstract boolean register(Context context, String userId, String registrationId, boolean forceRegistration);

    public final String getRegistrationId(Context context) {
        return RegistrationPrefs.getRegistrationId(context);
    }

    public final void setRegistrationId(Context context, String regId) {
        // The flag is cleared before the new id is saved. If the sync below fails, the device
        // reads as unregistered instead of still registered with the old id.
        RegistrationPrefs.setRegisteredOnServer(context, false);
        RegistrationPrefs.saveRegistrationId(context, regId);
        syncRegistration(context, false);
    }

    public final String getUserId(Context context) {
        return RegistrationPrefs.getUserId(context);
    }

    public final void clearUserId(Context context) {
        // Storing null removes the preference, so getUserId then returns the empty default. The
        // next sync then makes a new id in the local handler or a new user in the server handler.
        RegistrationPrefs.saveUserId(context, null);
    }

    public final boolean isRegisteredOnServer(Context context) {
        return RegistrationPrefs.isRegisteredOnServer(context);
    }

}
