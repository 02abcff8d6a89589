/*
 * Exposes a list of connections with a start and end index.
 */
package de.talnolor.data;

import java.util.List;

public interface ConnectionGroup {

    List<Connection> getConnections();

    int getStartIndex();
    int getEndIndex();

}
