/*
 * Enum of three one-letter constants, D, S and V, whose strings match their names and
 * @SerializedName values; toString gives that string and fromValue maps it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationField {

    @SerializedName("D")
    D("D"), @SerializedName("S")
    S("S"), @SerializedName("V")
    V("V");

    private final static Map<String, HCILocationField> CONSTANTS = new HashMap<>();

    static {
        for (HCILocationField c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCILocationField(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCILocationField fromValue(String value) {
        HCILocationField constant = CONSTANTS.get(value);
        // A missing key, including null or a lower-case "d", throws IllegalArgumentException with
        // the input as message instead of returning null.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
