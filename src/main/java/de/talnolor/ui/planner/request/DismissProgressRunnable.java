/*
 * Runs after a successful pause or resume sync. It dismisses the progress dialog, sets the trip's
 * canceled flag to the pause choice, stores the subscription under the trip title and then
 * refreshes the page silently.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.notification.storage.SubscriptionStore;

class DismissProgressRunnable implements Runnable {
    final PushProgressCallback state;

    DismissProgressRunnable(PushProgressCallback callback) {
        state = callback;
    }

    @Override
    public void run() {
        state.progressDialog.dismiss();
        state.owner.trip.setCanceled(state.pauseToday);
        SubscriptionStore.saveSubscription(state.owner.getContext(), state.owner.trip.getTitle(), state.owner.trip);
        state.owner.refreshSilently(false);
    }
}
