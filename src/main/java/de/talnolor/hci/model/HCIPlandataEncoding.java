/*
 * Names one encoding, UNKNOWN, whose wire string and SerializedName equal its name; a static map
 * built at class load lets fromValue map that string back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIPlandataEncoding {

    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN");
    private final String value;
    private static Map<String, HCIPlandataEncoding> constants = new HashMap<String, HCIPlandataEncoding>();

    static {
        for (HCIPlandataEncoding c: HCIPlandataEncoding.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPlandataEncoding(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Only the exact string "UNKNOWN" succeeds; any other input, including null or "unknown",
     * throws IllegalArgumentException.
     */
    public static HCIPlandataEncoding fromValue(String value) {
        HCIPlandataEncoding constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
