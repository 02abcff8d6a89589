/*
 * Holds three short mode codes, each serialized as its own text. A static map from text to
 * constant serves fromValue, and toString gives back the text.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISearchOnTripMode {

    @SerializedName("JC")
    JC("JC"),
    @SerializedName("JI")
    JI("JI"),
    @SerializedName("RC")
    RC("RC");
    private final String value;
    private static Map<String, HCISearchOnTripMode> constants = new HashMap<String, HCISearchOnTripMode>();

    static {
        for (HCISearchOnTripMode c : values()) {
            constants.put(c.value, c);
        }
    }

    HCISearchOnTripMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The match is case-sensitive, so "JC" returns JC but "jc" or null throws
     * IllegalArgumentException with the input as message.
     */
    public static HCISearchOnTripMode fromValue(String value) {
        HCISearchOnTripMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
