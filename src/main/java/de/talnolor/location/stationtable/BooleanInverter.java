/*
 * Negates a Boolean for use as a LiveData mapping function, so a flag can be observed as its
 * opposite.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

class BooleanInverter implements Function<Boolean, Boolean> {

    final StationTableViewModel owner;

    BooleanInverter(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(Boolean input) {
        return invert(input);
    }

    public Boolean invert(Boolean input) {
        // A null input counts as false, so it yields true.
        return input == null || !input;
    }

}
