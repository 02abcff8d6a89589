/*
 * Callback contract for reporting a changed connection or a request error state.
 */
package de.talnolor.data.callback;

import de.talnolor.data.Connection;
import de.talnolor.data.request.RequestError;

public interface JourneyListener {
    void onJourneyChanged(Connection connection);

    void onRequestChanged(RequestError requestError);
}
