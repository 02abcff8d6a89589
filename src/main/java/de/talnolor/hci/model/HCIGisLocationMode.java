/*
 * Enum of four wire strings, ARR, DEP, UNDEF and VIA; the static map filled from values() maps
 * each string back to its constant for fromValue, and toString gives the string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisLocationMode {

    @SerializedName("ARR")
    ARR("ARR"),
    @SerializedName("DEP")
    DEP("DEP"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF"),
    @SerializedName("VIA")
    VIA("VIA");
    private final String value;
    private static Map<String, HCIGisLocationMode> constants = new HashMap<String, HCIGisLocationMode>();

    static {
        for (HCIGisLocationMode c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisLocationMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * UNDEF is an ordinary constant here, so "UNDEF" parses successfully; only strings outside the
     * four, including null, throw IllegalArgumentException.
     */
    public static HCIGisLocationMode fromValue(String value) {
        HCIGisLocationMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
