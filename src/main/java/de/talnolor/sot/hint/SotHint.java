package de.talnolor.sot.hint;

import de.talnolor.data.ConnectionList;

/**
 * Hint shown above connections found by a search on the trip (alternatives to the journey).
 */
public interface SotHint {
    /**
     * SotHintController hides the hint when the list carries no trip-search information.
     */
    void setConnections(ConnectionList connections);

    void setVisible(boolean visible);
}
