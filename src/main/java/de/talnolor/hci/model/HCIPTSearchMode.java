/*
 * Enumerates search modes, each constant's wire string equal to its name; toString returns that
 * string and fromValue turns it back into the constant, so the two round-trip.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIPTSearchMode {

    @SerializedName("FRST")
    FRST("FRST"),
    @SerializedName("LAST")
    LAST("LAST"),
    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("STD")
    STD("STD");
    private final String value;
    private static Map<String, HCIPTSearchMode> constants = new HashMap<>();

    static {
        for (HCIPTSearchMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPTSearchMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIPTSearchMode fromValue(String value) {
        HCIPTSearchMode constant = constants.get(value);
        // Unknown strings, and null, find no map entry and raise IllegalArgumentException carrying
        // the rejected value as its message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
