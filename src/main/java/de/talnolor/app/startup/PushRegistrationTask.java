/*
 * Startup step that resumes the chain at once and then, when push is configured, does the push
 * housekeeping in the same call. It registers with the server again if needed, optionally syncs
 * stored subscriptions, removes stale connection reminders and attaches a lifecycle observer for
 * push updates. The registration check combines server state, two force flags and a language
 * comparison against the stored user channel.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushChannel;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.ui.notification.viewmodel.PushUpdateListener;

/**
 * Puts the app in the state before receiving push messages is possible by registering it on the server.
 */
public class PushRegistrationTask extends StartupTask {

    /**
     * Set by the caller to register again even when the server already knows the device.
     */
    private final boolean forceRegistration;
    /**
     * Read from the app config once, when the task is built.
     */
    private final boolean forceUpdate = AppConfig.getInstance().getBooleanOption("PUSH_FORCE_REGISTRATION_UPDATE_ON_START", false);

    public PushRegistrationTask(TaskCallback callback, boolean forceRegistration) {
        super(StartupPhase.NORMAL, callback);
        this.forceRegistration = forceRegistration;
    }

    @Override
    public void run() {

        // Called first so later tasks don't wait on the push work below.
        runTasks();

        // Without this flag set, none of the push work runs.
        if (!AppConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE)) return;

        AppCompatActivity activity = getActivity();
        if (activity != null && needsPushRegistration(activity)) {
            PushRegistrationHandler.getInstance().syncRegistration(activity, false);
        }
        if (activity != null && AppConfig.getInstance().isPushSubscriptionsUpdatedOnStart()) {
            setActivity((Activity) activity);
        }
        if (activity != null) {
            removeOldReminders(activity);
        }
        if (activity != null) {
            // Lifecycle observers must be added on the main thread, so this is posted there.
            activity.runOnUiThread(() -> registerPushUpdateListener(activity));
        }
    }

    private static void registerPushUpdateListener(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(new PushUpdateListener(activity.getApplicationContext()));
    }

    private boolean needsPushRegistration(Activity activity) {

        // Any one condition is enough. For example, an unregistered device registers again, and so
        // does a registered one whose stored channel language differs from the app's language.
        return !PushRegistrationHandler.getInstance().isRegisteredOnServer(activity)
                || forceRegistration
                || forceUpdate
                || hasLanguageChanged();
    }

    public void setActivity(Activity activity) {

        Context appContext = activity.getApplicationContext();
        // Syncs only if at least one subscription id is stored; success is reported through
        // PushUiListener.
        if (!SubscriptionStore.getSubscriptionIds(appContext).isEmpty()) {
            // Sync the stored subscriptions using the application context.
            PushSyncFactory.create(appContext, HttpTransportFactory.create(appContext))
                    .sync(new PushUiListener(this), false);
        }
    }

    private boolean hasLanguageChanged() {
        Activity activity = getActivity();
        if (activity == null) return false;

        PushChannel userChannel = ChannelStorage.loadChannel(PushRegistrationHandler.getInstance().getUserId(activity));
        // A missing channel or missing language counts as unchanged, so on its own it never forces
        // registration.
        return userChannel != null && userChannel.getLanguage() != null
                && !userChannel.getLanguage().equals(activity.getString(R.string.haf_config_language_key2));
    }

    private void removeOldReminders(Activity activity) {

        // Skipped entirely unless detail reminders are enabled.
        if (!AppConfig.getInstance().isDetailsRemindersEnabled()) return;

        for (ReminderSettings reminderSettings : AlertManager.getInstance(activity.getApplicationContext()).getConnectionReminders()) {

            int fromDateNumber = reminderSettings.getTrip().getStart().getDayNumber();
            int fromTime = reminderSettings.getTrip().getFirstPart().getDuration();
            // Limit in minutes, default 120.
            int maxOldDiff = AppConfig.getInstance().getIntOption("REMINDER_REMOVE_MAX_TIME", 120);
            // Example: with the default of 120, a reminder is removed once the time built from its
            // trip's start day and first part lies more than 7,200,000 ms (two hours) in the past.
            if (new TalnolorDateTime().getMillis() - TalnolorDateTime.fromDayAndTime(fromDateNumber, fromTime).getMillis()
                    > maxOldDiff * 1000 * 60) {
                AlertManager.getInstance(activity.getApplicationContext()).removeAlert(reminderSettings);
            }
        }
    }
}
