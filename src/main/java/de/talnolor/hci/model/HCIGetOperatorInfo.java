/*
 * Enum of three wire values, BASIC, INCLUDE_ADMIN and NONE; a static string-to-constant map lets
 * fromValue parse strings, and toString prints them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGetOperatorInfo {

    @SerializedName("BASIC")
    BASIC("BASIC"),
    @SerializedName("INCLUDE_ADMIN")
    INCLUDE_ADMIN("INCLUDE_ADMIN"),
    @SerializedName("NONE")
    NONE("NONE");
    private final String value;
    private static Map<String, HCIGetOperatorInfo> constants = new HashMap<String, HCIGetOperatorInfo>();

    static {
        // Fills the map only after every constant exists; the constructor must not touch it, since
        // the field is still null while the constants are being built.
        for (HCIGetOperatorInfo c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIGetOperatorInfo(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIGetOperatorInfo fromValue(String value) {
        HCIGetOperatorInfo constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
