/*
 * Two-value enum, INOUT and NONE, that converts to and from its wire string via toString and
 * fromValue, backed by a map the static block fills once.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchEntryExitMode {

    @SerializedName("INOUT")
    INOUT("INOUT"),
    @SerializedName("NONE")
    NONE("NONE");
    private final String value;
    private static Map<String, HCIHimMatchEntryExitMode> constants = new HashMap<>();

    static {
        for (HCIHimMatchEntryExitMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimMatchEntryExitMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Only the exact strings "INOUT" and "NONE" resolve; anything else, including null or "none",
     * raises IllegalArgumentException with the input as message.
     */
    public static HCIHimMatchEntryExitMode fromValue(String value) {
        HCIHimMatchEntryExitMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
