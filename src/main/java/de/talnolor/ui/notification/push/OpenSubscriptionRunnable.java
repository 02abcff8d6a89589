/*
 * Main-thread task that builds the subscribe fragment for one subscription, with the messages
 * screen as its parent and handleBack as its back action, then swaps it in through the app
 * navigator.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.base.BaseFragment;
import de.talnolor.data.PushSubscription;

class OpenSubscriptionRunnable implements Runnable {
    final PushMessagesScreen screen;
    final PushSubscription subscription;

    OpenSubscriptionRunnable(PushMessagesScreen screen, PushSubscription subscription) {
        this.screen = screen;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        PushSubscribeFragment subscribeScreen = new PushSubscribeFragment(screen.talnolorContext, subscription, false, screen, BaseFragment::handleBack);
        screen.talnolorContext.getNavigator().replaceAt(subscribeScreen, screen, 7);
    }
}
