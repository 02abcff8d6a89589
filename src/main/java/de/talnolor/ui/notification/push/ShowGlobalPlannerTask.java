/*
 * Posted by GlobalMessagesFragment.openConnection. It creates a planner overview page from the
 * subscription, with the fourth argument fixed to false, and tells the page which request to show.
 * It then swaps the page in through replaceWithTag under the "push" tag. showConnection runs
 * before navigation, so the page already holds its request when it is shown.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.PlannerFactory;

class ShowGlobalPlannerTask implements Runnable {

    final GlobalMessagesFragment fragment;
    final PushSubscription connection;
    final ConnectionRequest option;

    ShowGlobalPlannerTask(GlobalMessagesFragment fragment, PushSubscription connection, ConnectionRequest option) {
        this.fragment = fragment;
        this.connection = connection;
        this.option = option;
    }


    @Override
    public void run() {
        ConnectionOverviewPage page = PlannerFactory.createPlanner(fragment.talnolorContext, fragment.parentScreen, connection, false);
        page.showConnection(option);
        fragment.talnolorContext.getNavigator().replaceWithTag(
                page,
                fragment.parentScreen,
                "push",
                7);
    }
}
