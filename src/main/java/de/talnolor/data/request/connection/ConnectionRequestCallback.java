package de.talnolor.data.request.connection;

import de.talnolor.data.request.RequestParamsHolder;

/**
 * Type-safe request callback for query connection requests
 */
public interface ConnectionRequestCallback extends RequestParamsHolder<ConnectionRequest> {
}
