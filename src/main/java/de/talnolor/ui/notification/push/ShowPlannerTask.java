/*
 * Posted by SubscriptionsFragment.openConnection. It creates a planner overview page for the
 * subscription, taking the fourth argument from MainConfig's isPushAlternativesUseSot setting, and
 * sets the request to show. It then swaps the page in through replaceWithTag under the "push" tag.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.app.MainConfig;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.PlannerFactory;

class ShowPlannerTask implements Runnable {

    final SubscriptionsFragment fragment;
    final PushSubscription connection;
    final ConnectionRequest option;


    ShowPlannerTask(SubscriptionsFragment fragment, PushSubscription connection, ConnectionRequest option) {
        this.fragment = fragment;
        this.connection = connection;
        this.option = option;
    }


    @Override
    public void run() {
        ConnectionOverviewPage page = PlannerFactory.createPlanner(
                fragment.talnolorContext,
                fragment.parentScreen,
                connection,
                MainConfig.getInstance().isPushAlternativesUseSot());

        // The request is set before navigation so the page already holds it when it is shown.
        page.showConnection(option);
        fragment.talnolorContext.getNavigator().replaceWithTag(
                page,
                fragment.parentScreen,
                "push",
                7);
    }
}
