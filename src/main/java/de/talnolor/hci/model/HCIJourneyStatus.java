/*
 * Maps the four single-letter journey status codes in JSON to constants and back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyStatus {

    @SerializedName("A")
    A("A"),
    @SerializedName("P")
    P("P"),
    @SerializedName("R")
    R("R"),
    @SerializedName("S")
    S("S");
    private final String value;
    private static Map<String, HCIJourneyStatus> constants = new HashMap<String, HCIJourneyStatus>();

    static {
        // Filled once at class initialization, after every constant has been constructed.
        for (HCIJourneyStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact match on "A", "P", "R" or "S"; any other input, null included, throws
     * IllegalArgumentException carrying that input.
     */
    public static HCIJourneyStatus fromValue(String value) {
        HCIJourneyStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
