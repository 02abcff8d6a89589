/*
 * Binds the inner ConnectionListenerForwarder class of AbstractConnectionRequest to a given group
 * request through a qualified super() call, and keeps that request as owner.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.request.connection.AbstractConnectionRequest;

class ConnectionGroupRequestDelegate extends AbstractConnectionRequest.ConnectionListenerForwarder {
    final ConnectionGroupRequest owner;

    ConnectionGroupRequestDelegate(ConnectionGroupRequest requestJob) {
        requestJob.super();
        owner = requestJob;
    }
}
