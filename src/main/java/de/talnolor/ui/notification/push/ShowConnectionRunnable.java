/*
 * Main-thread task that gets a connection overview page from the planner factory, with a config
 * flag choosing its variant. It loads the given connection request into the page and then swaps
 * the page in through the navigator.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.app.MainConfig;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.PlannerFactory;

class ShowConnectionRunnable implements Runnable {
    final PushMessagesScreen screen;
    final PushSubscription subscription;
    final ConnectionRequest connection;

    ShowConnectionRunnable(PushMessagesScreen screen, PushSubscription subscription, ConnectionRequest connection) {
        this.screen = screen;
        this.subscription = subscription;
        this.connection = connection;
    }

    @Override
    public void run() {
        ConnectionOverviewPage connectionOverview = PlannerFactory.createPlanner(screen.talnolorContext, screen, subscription, MainConfig.getInstance().isPushAlternativesUseSot());
        // The request is handed to the page before the page is placed.
        connectionOverview.showConnection(connection);
        screen.talnolorContext.getNavigator().replaceAt(connectionOverview, screen, 7);
    }
}
