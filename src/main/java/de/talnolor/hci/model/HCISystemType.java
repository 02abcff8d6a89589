/*
 * Enumerates four system type codes, each mapped to the identical string for its JSON name,
 * toString and lookup through fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISystemType {

    @SerializedName("D")
    D("D"),
    @SerializedName("E")
    E("E"),
    @SerializedName("H")
    H("H"),
    @SerializedName("HD")
    HD("HD");
    private final String value;
    private static Map<String, HCISystemType> constants = new HashMap<String, HCISystemType>();

    static {
        // Runs once at class load, after every constant exists.
        for (HCISystemType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISystemType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact match only: fromValue("HD") returns HD, but "hd", null or any unlisted code throws
     * IllegalArgumentException.
     */
    public static HCISystemType fromValue(String value) {
        HCISystemType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
