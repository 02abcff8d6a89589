/*
 * Wraps a value with an optional validity range; entries are equal when both value and range
 * match.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Validity;

import java.io.Serializable;
import java.util.Objects;

/**
 * implements a simple value wrapper
 *
 */
public class ValueEntry<T> implements de.talnolor.data.ValueEntry<T>, Serializable {

    private static final long serialVersionUID = 7938704562691165417L;

    private final T value;
    private final Validity range;

    public ValueEntry(T value, Validity range) {
        this.value = value;
        this.range = range;
    }

    public ValueEntry(T value) {
        this(value, null);
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public Validity getRange() {
        return range;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof de.talnolor.data.ValueEntry<?>)) {
            return false;
        }
        @SuppressWarnings("unchecked")
        de.talnolor.data.ValueEntry<T> other = (de.talnolor.data.ValueEntry<T>) obj;
        // This entry's value must not be null, since its equals decides the match.
        if (!value.equals(other.getValue())) {
            return false;
        }
        // Ranges match when they are the same reference, both null included, or when this range
        // equals the other one.
        if (range != other.getRange()) {
            if (range == null || (!range.equals(other.getRange()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, so a missing value or range still gives a hash.
        return Objects.hash(value, range);
    }
}
