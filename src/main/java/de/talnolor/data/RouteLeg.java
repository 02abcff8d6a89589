/*
 * A connection leg of a route with its part, start time and attributes.
 */
package de.talnolor.data;

public interface RouteLeg extends Connection {

    Part getPart();

    TalnolorDateTime getStart();

    IndexedList<Describable> getAttributes();

}
