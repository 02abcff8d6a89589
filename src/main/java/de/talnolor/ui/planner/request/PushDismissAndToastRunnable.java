package de.talnolor.ui.planner.request;

import android.widget.Toast;

/**
 * Closes the holder's progress dialog and shows the message as a short toast in the owner's
 * context; it follows the same steps as DismissProgressAndToastRunnable, but for a
 * ConnectionPushCallback holder.
 */
class PushDismissAndToastRunnable implements Runnable {
    final ConnectionPushCallback holder;
    final String message;

    PushDismissAndToastRunnable(ConnectionPushCallback holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        holder.progressDialog.dismiss();
        Toast.makeText(holder.owner.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
