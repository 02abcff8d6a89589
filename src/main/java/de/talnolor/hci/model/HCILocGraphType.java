/*
 * Enum of two constants, each holding the same string as its name and its @SerializedName, with
 * toString and fromValue mapping a constant to that string and back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocGraphType {

    @SerializedName("RT_CORRIDOR")
    RT_CORRIDOR("RT_CORRIDOR"), @SerializedName("RT_GRAPH")
    RT_GRAPH("RT_GRAPH");
    private final static Map<String, HCILocGraphType> CONSTANTS = new HashMap<>();

    static {
        // Filled in a static block because an enum constructor may not read a static field; static
        // initializers run in textual order, so the map already exists when this loop runs.
        for (HCILocGraphType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCILocGraphType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCILocGraphType fromValue(String value) {
        HCILocGraphType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
