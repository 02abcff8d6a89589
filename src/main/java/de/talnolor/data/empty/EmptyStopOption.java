package de.talnolor.data.empty;

import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Part;
import de.talnolor.data.RouteLeg;

/**
 * RouteLeg implementation on top of {@link EmptyStop} whose methods return
 * fixed placeholder values.
 */
public class EmptyStopOption extends EmptyStop implements RouteLeg {

    @Override
    public Part getPart() {
        return EmptyFactory.getInfo();
    }

    @Override
    public TalnolorDateTime getStart() {
        // A new date object is built on every call.
        return new TalnolorDateTime();
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return null;
    }

}
