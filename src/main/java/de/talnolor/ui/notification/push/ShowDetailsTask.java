package de.talnolor.ui.notification.push;

import de.talnolor.data.Trip3;
import de.talnolor.ui.dialog.JourneyDetailsScreen;

class ShowDetailsTask implements Runnable {

    final SubscriptionsFragment fragment;
    final Trip3 connection;


    ShowDetailsTask(SubscriptionsFragment fragment, Trip3 connection) {
        this.fragment = fragment;
        this.connection = connection;
    }


    @Override
    public void run() {
        // The details screen is built from the trip's product only; the last argument is passed as
        // null.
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
