/*
 * Opens JourneyDetailsScreen for a journey subscription, built from the subscription's product
 * with null as the last argument. It swaps the screen in through replaceWithTag under the "push"
 * tag, with the parent screen as the second argument.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushSubscription;
import de.talnolor.ui.dialog.JourneyDetailsScreen;

class ShowDetailsTask implements Runnable {

    final SubscriptionsFragment fragment;
    final PushSubscription connection;


    ShowDetailsTask(SubscriptionsFragment fragment, PushSubscription connection) {
        this.fragment = fragment;
        this.connection = connection;
    }


    @Override
    public void run() {
        JourneyDetailsScreen detailFragment = new JourneyDetailsScreen(
                fragment.talnolorContext,
                fragment.parentScreen,
                connection.getProduct(),
                null);

        fragment.talnolorContext.getNavigator().replaceWithTag(
                detailFragment,
                fragment.parentScreen,
                "push",
                7);
    }
}
