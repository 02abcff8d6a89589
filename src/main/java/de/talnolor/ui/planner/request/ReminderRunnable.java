/*
 * Carries the two chosen reminder flags into a deferred call of
 * ReminderListener.scheduleReminders, the action handed to PushManager.runIfUserHasAgreed.
 */
package de.talnolor.ui.planner.request;

class ReminderRunnable implements Runnable {
    final ReminderListener owner;
    final boolean notifyExpiration;
    final boolean notifyConnection;

    ReminderRunnable(ReminderListener listener, boolean expiration, boolean connection) {
        owner = listener;
        notifyExpiration = expiration;
        notifyConnection = connection;
    }

    @Override
    public void run() {
        owner.scheduleReminders(notifyExpiration, notifyConnection);
    }
}
