/*
 * Enum of nine wire strings, E, N, NE, NW, S, SE, SW, U and W, each constant named after its
 * string; a static map keyed by value backs fromValue, and toString returns the value.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisOrientation {

    @SerializedName("E")
    E("E"),
    @SerializedName("N")
    N("N"),
    @SerializedName("NE")
    NE("NE"),
    @SerializedName("NW")
    NW("NW"),
    @SerializedName("S")
    S("S"),
    @SerializedName("SE")
    SE("SE"),
    @SerializedName("SW")
    SW("SW"),
    @SerializedName("U")
    U("U"),
    @SerializedName("W")
    W("W");
    private final String value;
    private static Map<String, HCIGisOrientation> constants = new HashMap<String, HCIGisOrientation>();

    static {
        // Every value is distinct, so the map ends with nine entries; a duplicated string would
        // let the later constant overwrite the earlier one.
        for (HCIGisOrientation c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisOrientation(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIGisOrientation fromValue(String value) {
        HCIGisOrientation constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
