/*
 * Receives a connection request together with its done and immediate flags.
 */
package de.talnolor.home.view;

import de.talnolor.data.request.connection.ConnectionRequest;

public interface ConnectionRequestCallback
{
    void onConnectionRequest(ConnectionRequest request, boolean done, boolean immediate);
}
