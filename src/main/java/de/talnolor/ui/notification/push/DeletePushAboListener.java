/*
 * Handles OK in ConnectionDeleteDialogTask's dialog: it records a tracking event carrying the
 * subscription's capacity, then deletes the subscription through the fragment's SubscriptionList.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.utils.TrackingNames;

class DeletePushAboListener implements DialogInterface.OnClickListener {

    final ConnectionDeleteDialogTask parentTask;


    DeletePushAboListener(ConnectionDeleteDialogTask parentTask) {
        this.parentTask = parentTask;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        TrackingNames.trackAlarm(
                4,
                parentTask.connection.getCapacity());

        // The deletion is keyed by the subscription's title, not by the object itself.
        parentTask.fragment.subscriptionList.deletePushAbo(parentTask.connection.getTitle());
    }
}
