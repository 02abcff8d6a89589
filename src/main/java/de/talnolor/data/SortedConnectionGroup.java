/*
 * A group of timed values tied to one connection sort mode.
 */
package de.talnolor.data;

public interface SortedConnectionGroup {
   TalnolorDataTypes.ConnectionSortMode getSortMode();

   Iterable<TimedValue> getItems();
}
