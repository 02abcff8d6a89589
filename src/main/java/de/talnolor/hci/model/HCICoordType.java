/*
 * Names three coordinate types, each carrying a wire string equal to its name and its
 * SerializedName. A static map from wire string to constant backs fromValue, and toString returns
 * the wire string, so fromValue(t.toString()) returns t for each constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCICoordType {

    @SerializedName("HAFASGEO")
    HAFASGEO("HAFASGEO"),
    @SerializedName("PLANAR")
    PLANAR("PLANAR"),
    @SerializedName("WGS_84")
    WGS_84("WGS_84");
    private final String value;
    private static Map<String, HCICoordType> constants = new HashMap<String, HCICoordType>();

    static {
        for (HCICoordType c: HCICoordType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCICoordType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact and case-sensitive: "WGS_84" yields WGS_84, while "wgs_84" or null throws
     * IllegalArgumentException.
     */
    public static HCICoordType fromValue(String value) {
        HCICoordType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
