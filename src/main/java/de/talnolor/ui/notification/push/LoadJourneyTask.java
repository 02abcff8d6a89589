/*
 * Opens PushIntervalFragment to edit an interval subscription, pushed onto the navigator above the
 * parent screen under the "push" tag. When that screen reports completion through its callback,
 * the navigator returns to the parent screen. In debug mode the subscription list is also
 * reloaded.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushSubscription;
import de.talnolor.utils.AppUtils;

class LoadJourneyTask implements Runnable {

    final SubscriptionsFragment fragment;
    final PushSubscription journey;


    LoadJourneyTask(SubscriptionsFragment fragment, PushSubscription journey) {
        this.fragment = fragment;
        this.journey = journey;
    }


    @Override
    public void run() {
        PushIntervalFragment subscription = new PushIntervalFragment(
                fragment.talnolorContext,
                journey,
                false,
                fragment.parentScreen,
                sub -> onJourneyLoaded(sub));

        fragment.talnolorContext.getNavigator().pushWithTag(
                subscription,
                fragment.parentScreen,
                "push",
                7,
                false);
    }


    /**
     * Invoked by PushIntervalFragment's callback; the screen it passes in is ignored.
     */
    private void onJourneyLoaded(PushIntervalFragment sub) {
        // Closes the finished screen by returning to the screen it was opened from.
        fragment.talnolorContext.getNavigator().replaceAt(fragment.parentScreen, fragment.parentScreen, 9);
        if (AppUtils.sDebugMode) {
            fragment.reloadList();
        }
    }
}
