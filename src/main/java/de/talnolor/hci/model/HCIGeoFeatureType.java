/*
 * Enum with the single wire value TRAFFIC; a static map built from values() backs fromValue, which
 * turns a string back into the constant, and toString returns that same string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGeoFeatureType {

    @SerializedName("TRAFFIC")
    TRAFFIC("TRAFFIC");
    private final String value;
    private static Map<String, HCIGeoFeatureType> constants = new HashMap<String, HCIGeoFeatureType>();

    static {
        for (HCIGeoFeatureType c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIGeoFeatureType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact and case-sensitive: "traffic" or null finds no entry and raises
     * IllegalArgumentException carrying the input.
     */
    public static HCIGeoFeatureType fromValue(String value) {
        HCIGeoFeatureType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
