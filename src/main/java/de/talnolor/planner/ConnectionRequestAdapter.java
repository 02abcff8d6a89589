/*
 * Exposes a ConnectionRequestState as a ConnectionRequestCallback: getParams and getRequest both
 * read the state's current options and setParams writes them back, so every reader of that state
 * sees the change.
 */
package de.talnolor.planner;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.ConnectionRequestState;

public class ConnectionRequestAdapter implements ConnectionRequestCallback {
    private final ConnectionRequestState request;

    @Override
    public ConnectionRequest getParams() {
        return getRequest();
    }

    public ConnectionRequestAdapter(ConnectionRequestState request) {
        this.request = request;
    }

    public ConnectionRequest getRequest() {
        return request.getOptions();
    }

    @Override
    public void setParams(ConnectionRequest parameter) {
        request.setOptions(parameter);
    }
}
