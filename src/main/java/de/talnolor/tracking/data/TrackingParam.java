/*
 * Immutable name/value pair held in a TrackingEntry's param list; the constructor sets both fields
 * once, and either may be null.
 */
package de.talnolor.tracking.data;

import java.io.Serializable;

public class TrackingParam implements Serializable {

    private static final long serialVersionUID = -7344341193609291933L;

    private final String name;

    private final String value;

    public TrackingParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
