/*
 * Enumerates journey prog types by JSON string, each string equal to the constant name, and offers
 * a reverse lookup.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyProgType {

    @SerializedName("CALCULATED")
    CALCULATED("CALCULATED"),
    @SerializedName("CORRECTED")
    CORRECTED("CORRECTED"),
    @SerializedName("MANUAL")
    MANUAL("MANUAL"),
    @SerializedName("PROGNOSED")
    PROGNOSED("PROGNOSED"),
    @SerializedName("REPORTED")
    REPORTED("REPORTED");
    private final String value;
    private static Map<String, HCIJourneyProgType> constants = new HashMap<String, HCIJourneyProgType>();

    static {
        // Built in a static block because enum constructors cannot reach static fields; at that
        // point values() already returns all five constants.
        for (HCIJourneyProgType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyProgType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Case-sensitive: "REPORTED" returns REPORTED, but "Reported" or null throws
     * IllegalArgumentException whose message is the input.
     */
    public static HCIJourneyProgType fromValue(String value) {
        HCIJourneyProgType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
