/*
 * Enum of two constants, GS and PSF, whose stored strings equal their names and @SerializedName
 * values, so toString and fromValue convert between constant and string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocMatchDataSource {

    @SerializedName("GS")
    GS("GS"), @SerializedName("PSF")
    PSF("PSF");

    private final static Map<String, HCILocMatchDataSource> CONSTANTS = new HashMap<>();

    static {
        for (HCILocMatchDataSource c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCILocMatchDataSource(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCILocMatchDataSource fromValue(String value) {
        HCILocMatchDataSource constant = CONSTANTS.get(value);
        // Lookup is exact and case-sensitive: fromValue("PSF") returns PSF, while "psf" or null
        // finds no entry in the HashMap and throws with the input as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
