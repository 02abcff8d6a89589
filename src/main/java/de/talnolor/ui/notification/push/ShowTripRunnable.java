/*
 * Main-thread task that opens a connection detail fragment for the given connection, its
 * connection list and its request, with the messages screen as parent. It shows the fragment by
 * replacing content through the app navigator.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;

class ShowTripRunnable implements Runnable {
    final PushMessagesScreen screen;
    final FullConnection origin;
    final ConnectionList destination;
    final AbstractConnectionRequest request;

    ShowTripRunnable(PushMessagesScreen screen, FullConnection origin, ConnectionList destination, AbstractConnectionRequest request) {
        this.screen = screen;
        this.origin = origin;
        this.destination = destination;
        this.request = request;
    }

    @Override
    public void run() {
        ConnectionDetailFragment connectionScreen = new ConnectionDetailFragment(screen.talnolorContext, screen, origin, destination, request, false);
        screen.talnolorContext.getNavigator().replaceAt(connectionScreen, screen, 7);
    }
}
