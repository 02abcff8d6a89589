/*
 * Closes the delete callback's dialog, then reloads the fragment's details.
 */
package de.talnolor.ui.planner.request;

class DismissAndRefreshRunnable implements Runnable {
    final DeleteSubscriptionCallback owner;

    DismissAndRefreshRunnable(DeleteSubscriptionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        owner.fragment.updateDetails();
    }
}
