/*
 * Holds a name with an optional departure stop and date, set once in the constructor and returned
 * by the NamedItem accessors.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Part;

/**
 * An immutable named item; the one-argument constructor leaves departure stop and date null.
 */
public class LocationItem extends NamedItem {

    private final String name;
    private final Part departureStop;
    private final TalnolorDateTime departureDate;

    /**
     * The stop and date objects are kept as passed, not copied, so changes to their own state
     * still show through the getters.
     */
    public LocationItem(String name, Part info, TalnolorDateTime subKey) {
        this.name = name;
        this.departureStop = info;
        this.departureDate = subKey;
    }

    public LocationItem(String idx) {
        this(idx, null, null);
    }

    @Override
    public Part getDepartureStop() {
        return departureStop;
    }

    @Override
    public TalnolorDateTime getDepartureDate() {
        return departureDate;
    }

    @Override
    public String getName() {
        return name;
    }

}
