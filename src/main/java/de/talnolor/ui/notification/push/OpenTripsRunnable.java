/*
 * Main-thread task that opens the region push screen for one subscription, with the messages
 * screen as its parent, by replacing content through the app navigator.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushSubscription;

class OpenTripsRunnable implements Runnable {
    final PushMessagesScreen screen;
    final PushSubscription subscription;

    OpenTripsRunnable(PushMessagesScreen screen, PushSubscription subscription) {
        this.screen = screen;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        RegionPushScreen connectionsScreen = new RegionPushScreen(screen.talnolorContext, screen, subscription);
        screen.talnolorContext.getNavigator().replaceAt(connectionsScreen, screen, 7);
    }
}
