/*
 * Posted by GlobalMessagesFragment.openAlternatives. It builds a ConnectionDetailFragment from the
 * connection, connection list and request it was given, with false as the last flag. The fragment
 * is swapped in through replaceWithTag under the "push" tag, with the parent screen as the second
 * argument.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;

class ShowGlobalConnectionTask implements Runnable {

    final GlobalMessagesFragment fragment;
    /**
     * Holds openAlternatives' connection argument; the ConnectionList parameter dep is stored as
     * arrival.
     */
    final FullConnection departure;
    final ConnectionList arrival;
    final AbstractConnectionRequest request;


    ShowGlobalConnectionTask(GlobalMessagesFragment fragment, FullConnection departure, ConnectionList arrival, AbstractConnectionRequest request) {
        this.fragment = fragment;
        this.departure = departure;
        this.arrival = arrival;
        this.request = request;
    }


    @Override
    public void run() {
        ConnectionDetailFragment alternatives = new ConnectionDetailFragment(fragment.talnolorContext,
                fragment.parentScreen,
                departure,
                arrival,
                request,
                false
        );
        fragment.talnolorContext.getNavigator().replaceWithTag(alternatives, fragment.parentScreen, "push", 7);
    }
}
