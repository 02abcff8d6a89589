/*
 * Mapping function for Transformations.map in getLiveEntry: it ignores the emitted list and
 * returns the owner's current entry for the fixed argument via getEntry.
 */
package de.talnolor.data.history;

import androidx.arch.core.util.Function;

import java.util.List;

class HistoryLookupFunction implements Function {

    final AbstractHistoryStore owner;

    final Object argument;

    HistoryLookupFunction(final AbstractHistoryStore owner, final Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object apply(Object obj) {
        return lookup((List) obj);
    }

    public StoredEntry lookup(List list) {
        return owner.getEntry(argument);
    }
}
