package de.talnolor.ui.notification.push;

import de.talnolor.data.Trip3;

class ShowConnectionListTask implements Runnable {

    final SubscriptionsFragment fragment;
    final Trip3 connection;

    ShowConnectionListTask(SubscriptionsFragment fragment, Trip3 connection) {
        this.fragment = fragment;
        this.connection = connection;
    }

    @Override
    public void run() {
        // The trip is passed to the region push screen without a callback.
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
