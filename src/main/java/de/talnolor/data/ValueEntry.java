/*
 * Contract for a value paired with its validity range.
 */
package de.talnolor.data;

public interface ValueEntry<T> {
    T getValue();

    Validity getRange();
}
