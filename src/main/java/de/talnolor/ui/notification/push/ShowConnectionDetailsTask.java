/*
 * Opens PushSubscribeFragment to edit a journey subscription, pushed onto the navigator above the
 * parent screen under the "push" tag. Once that screen reports completion through its callback,
 * the navigator returns to the parent screen. In debug mode the subscription list is reloaded as
 * well.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushSubscription;
import de.talnolor.utils.AppUtils;

class ShowConnectionDetailsTask implements Runnable {

    final SubscriptionsFragment fragment;
    final PushSubscription connection;

    ShowConnectionDetailsTask(SubscriptionsFragment fragment, PushSubscription connection) {
        this.fragment = fragment;
        this.connection = connection;
    }


    @Override
    public void run() {
        PushSubscribeFragment screen = new PushSubscribeFragment(
                fragment.talnolorContext,
                connection,
                false,
                fragment.parentScreen,
                sub -> onConnectionLoaded(sub));

        fragment.talnolorContext.getNavigator().pushWithTag(
                screen,
                fragment.parentScreen,
                "push",
                7,
                false);
    }


    /**
     * Called by PushSubscribeFragment's callback with the finished screen; sub itself is not used.
     */
    private void onConnectionLoaded(PushSubscribeFragment sub) {
        // Closes the finished screen by returning to the screen it was opened from.
        fragment.talnolorContext.getNavigator().replaceAt(fragment.parentScreen, fragment.parentScreen, 9);

        if (AppUtils.sDebugMode) {
            fragment.reloadList();
        }
    }
}
