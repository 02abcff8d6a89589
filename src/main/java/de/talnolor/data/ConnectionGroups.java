/*
 * Exposes the connection group sets as an iterable collection.
 */
package de.talnolor.data;

public interface ConnectionGroups {
   Iterable<ConnectionGroupSet> getGroups();
}
