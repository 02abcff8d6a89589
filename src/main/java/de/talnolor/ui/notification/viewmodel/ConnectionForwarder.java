/*
 * Forwards a ready connection request from the request-helper callback to the owning listener's
 * subscription list actions, which open it with a null first argument.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.request.connection.ConnectionRequest;

class ConnectionForwarder implements ConnectionRequestHelper.ConnectionCallback {

    final SubscriptionList.PushGroupListener owner;

    ConnectionForwarder(SubscriptionList.PushGroupListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionReady(ConnectionRequest request) {
        owner.subscriptionList.actions.openConnection(null, request);
    }
}
