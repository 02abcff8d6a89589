package de.talnolor.ui.planner.request;

import android.widget.Toast;

/**
 * Closes the delete callback's dialog and shows the given message as a short toast in the
 * fragment's context.
 */
class DismissAndToastRunnable implements Runnable {
    final DeleteSubscriptionCallback owner;
    final String message;

    DismissAndToastRunnable(DeleteSubscriptionCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        Toast.makeText(owner.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
