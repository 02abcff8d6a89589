/*
 * Holds a start index, an end index and a list of connections exactly as given, with no check on
 * range or order. The list is kept by reference, so later changes made by the caller show through
 * getConnections.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;

import java.util.List;

/**
 * implements a group with indexed connections
 *
 */
public class IndexedSegments implements ConnectionGroup {

    private int startIndex;
    private int endIndex;
    private List<Connection> items;

    public IndexedSegments(int startIndex, int endIndex, List<Connection> items) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.items = items;
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public int getEndIndex() {
        return endIndex;
    }

    @Override
    public List<Connection> getConnections() {
        return items;
    }

}
