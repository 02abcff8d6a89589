/*
 * Sync callback for the subscription sync started by the push registration task; only success has
 * an effect.
 */
package de.talnolor.app.startup;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.notification.push.SyncCallback;

class PushUiListener implements SyncCallback {

    final PushRegistrationTask task;

    PushUiListener(PushRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        // On success it sends the local update-UI broadcast. If the task's activity is gone,
        // nothing is sent.
        AppCompatActivity activity = task.getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
        }
    }

    @Override
    public void onError(String errorMessage) {

    }
}
