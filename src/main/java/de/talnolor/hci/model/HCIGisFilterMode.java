/*
 * Enum of six wire strings, B, F, FB, FBT, T and U, each constant named and serialized the same;
 * the static map keyed by those strings lets fromValue parse them, and toString returns them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisFilterMode {

    @SerializedName("B")
    B("B"),
    @SerializedName("F")
    F("F"),
    @SerializedName("FB")
    FB("FB"),
    @SerializedName("FBT")
    FBT("FBT"),
    @SerializedName("T")
    T("T"),
    @SerializedName("U")
    U("U");
    private final String value;
    private static Map<String, HCIGisFilterMode> constants = new HashMap<String, HCIGisFilterMode>();

    static {
        for (HCIGisFilterMode c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matches whole strings only: "FB" gives FB, while "BF" or "fb" throws
     * IllegalArgumentException; there is no prefix or letter-by-letter parsing.
     */
    public static HCIGisFilterMode fromValue(String value) {
        HCIGisFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
