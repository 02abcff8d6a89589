/*
 * Maps this match mode between its wire strings and constants: each constant keeps its string,
 * toString returns it, and fromValue resolves a string back through a table filled at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchRealGraphMatchMode {

    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("ON")
    ON("ON"),
    @SerializedName("PLAN_REGION")
    PLAN_REGION("PLAN_REGION");
    private final String value;
    private static Map<String, HCIHimMatchRealGraphMatchMode> constants = new HashMap<String, HCIHimMatchRealGraphMatchMode>();

    static {
        for (HCIHimMatchRealGraphMatchMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimMatchRealGraphMatchMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIHimMatchRealGraphMatchMode fromValue(String value) {
        HCIHimMatchRealGraphMatchMode constant = constants.get(value);
        if (constant == null) {
            // Lookup is exact and case-sensitive, so "on" or null lands here, and the unmatched
            // input becomes the exception message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
