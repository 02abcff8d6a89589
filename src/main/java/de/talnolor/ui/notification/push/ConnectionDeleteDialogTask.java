/*
 * Shows a confirmation dialog, titled with message, for deleting a push subscription when run. The
 * OK button hands this task to DeletePushAboListener, which reads fragment and connection back out
 * of it to do the deletion. Cancel has a null listener, so it only closes the dialog.
 */
package de.talnolor.ui.notification.push;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;

class ConnectionDeleteDialogTask implements Runnable {


    /**
     * These fields are package-private so the OK listener can reach the fragment's subscription
     * list and the subscription to remove.
     */
    final SubscriptionsFragment fragment;
    final String message;
    final PushSubscription connection;

    ConnectionDeleteDialogTask(SubscriptionsFragment fragment, String message, PushSubscription connection) {
        this.fragment = fragment;
        this.message = message;
        this.connection = connection;
    }


    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(message)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DeletePushAboListener(this))
                .setNegativeButton(R.string.haf_cancel, null);
        builder.show();
    }
}
