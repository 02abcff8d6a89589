/*
 * Ties each combine mode to the exact string used on the wire, both for JSON through
 * @SerializedName and for toString, and keeps a static map from that string back to its constant.
 * The map is filled once at class load, so fromValue can turn an incoming string into a constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchFilterGroupCombineMode {

    @SerializedName("INTERSECTION")
    INTERSECTION("INTERSECTION"),
    @SerializedName("UNION")
    UNION("UNION");
    private final String value;
    private static Map<String, HCIHimMatchFilterGroupCombineMode> constants = new HashMap<String, HCIHimMatchFilterGroupCombineMode>();

    static
    {
        HCIHimMatchFilterGroupCombineMode[] types = values();
        for (final HCIHimMatchFilterGroupCombineMode hciHimMatchFilterGroupCombineMode : types) {
            constants.put(hciHimMatchFilterGroupCombineMode.value, hciHimMatchFilterGroupCombineMode);
        }
    }

    private HCIHimMatchFilterGroupCombineMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive, so "union" or null finds nothing and throws
     * IllegalArgumentException carrying the input.
     */
    public static HCIHimMatchFilterGroupCombineMode fromValue(String value) {
        final HCIHimMatchFilterGroupCombineMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        else {
            return constant;
        }
    }

}
