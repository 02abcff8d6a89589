/*
 * Sync callback for push subscriptions on the detail fragment: errors become a toast posted to the
 * UI thread, success reloads the details, and the start event is ignored.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.utils.AppUtils;

class NotificationHandler implements SyncCallback {
    final ConnectionDetailFragment fragment;

    NotificationHandler(ConnectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String message) {
        // The toast is posted to the UI thread, since this callback may be called from another
        // thread.
        AppUtils.runOnUiThread(new ShowMessageRunnable(this, message));
    }

    @Override
    public void onSuccess() {
        fragment.updateDetails();
    }
}
