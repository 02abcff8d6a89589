/*
 * A named, coded and typed section with a delay, count, index and attributes.
 */
package de.talnolor.data;

public interface TimedSection extends ItemList {
    String getName();

    String getCode();

    String getType();

    int getDelay();

    int getCount();

    int getIndex();

    IndexedList<Describable> getAttributes();

}
