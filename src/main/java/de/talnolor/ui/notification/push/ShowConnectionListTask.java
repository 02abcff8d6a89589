/*
 * Opens RegionPushScreen for editing a region subscription, pushed onto the navigator above the
 * parent screen under the "push" tag. No completion callback is passed, so this task does nothing
 * after the push.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushSubscription;

class ShowConnectionListTask implements Runnable {

    final SubscriptionsFragment fragment;
    final PushSubscription connection;

    ShowConnectionListTask(SubscriptionsFragment fragment, PushSubscription connection) {
        this.fragment = fragment;
        this.connection = connection;
    }

    @Override
    public void run() {
        RegionPushScreen screen = new RegionPushScreen(
                fragment.talnolorContext,
                fragment.parentScreen,
                connection);

        fragment.talnolorContext.getNavigator().pushWithTag(
                screen,
                fragment.parentScreen,
                "push",
                7,
                false);
    }
}
