/*
 * Names a titled set of connection groups, each with its own sort mode.
 */
package de.talnolor.data;

public interface ConnectionGroupSet {
   String getTitle();

   Iterable<SortedConnectionGroup> getGroups();
}
