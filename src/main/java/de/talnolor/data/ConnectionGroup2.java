package de.talnolor.data;

/**
 * A titled set of connection groups, each sorted by its own mode.
 */
public interface ConnectionGroup2 {
   String getTitle();

   Iterable<SortedConnectionGroup> getGroups();
}
