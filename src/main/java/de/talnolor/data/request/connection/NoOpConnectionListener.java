/*
 * Implements every ConnectionListener and RequestListener callback with an empty body. It can
 * serve as a listener that drops all events, or as a base class where a subclass overrides only
 * the callbacks it needs.
 */
package de.talnolor.data.request.connection;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.RequestError;

/**
 * Default no-op implementation for the {@link ConnectionListener}.
 */
public class NoOpConnectionListener implements ConnectionListener {
    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onNetworkError(NetworkException e) {

    }

    @Override
    public void onSearchResult(FullConnection searchedCon, ConnectionList allCons) {

    }

    @Override
    public void onAction(ConnectionAction action) {

    }

    @Override
    public void onActionWithData(ConnectionAction action, ConnectionList allCons) {

    }

    @Override
    public void onActionDone(ConnectionAction action) {

    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onData(byte[] content) {

    }

    @Override
    public void onRequestCancelled() {

    }
}
