/*
 * Read-only, labelled list of value entries accessed by index.
 */
package de.talnolor.data;

public interface IndexedList<T> {

    int size();

    ValueEntry<T> get(int index);

    String getLabel();

}
