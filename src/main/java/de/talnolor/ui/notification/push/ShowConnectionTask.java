/*
 * Shows a ConnectionDetailFragment for a connection result on the subscriptions page. It is built
 * from the given connection, connection list and request, with false as the last flag. The
 * fragment replaces the current content through replaceWithTag under the "push" tag, with the
 * parent screen as the second argument.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;

class ShowConnectionTask implements Runnable {

    final SubscriptionsFragment fragment;
    /**
     * The caller's connection and ConnectionList arrive here as departure and arrival, in that
     * order, and are forwarded unchanged.
     */
    final FullConnection departure;
    final ConnectionList arrival;
    final AbstractConnectionRequest request;


    ShowConnectionTask(SubscriptionsFragment fragment, FullConnection departure, ConnectionList arrival, AbstractConnectionRequest request) {
        this.fragment = fragment;
        this.departure = departure;
        this.arrival = arrival;
        this.request = request;
    }


    @Override
    public void run() {
        ConnectionDetailFragment detailFragment = new ConnectionDetailFragment(
                fragment.talnolorContext,
                fragment.parentScreen,
                departure,
                arrival,
                request,
                false);

        fragment.talnolorContext.getNavigator().replaceWithTag(
                detailFragment,
                fragment.parentScreen,
                "push",
                7);
    }
}
