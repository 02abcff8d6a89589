/*
 * Closed set of six single-letter usage codes, O, P, R, S, T and U, serialized as the letters
 * themselves and resolved back through a static lookup map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIUsageType {

    @SerializedName("O")
    O("O"),
    @SerializedName("P")
    P("P"),
    @SerializedName("R")
    R("R"),
    @SerializedName("S")
    S("S"),
    @SerializedName("T")
    T("T"),
    @SerializedName("U")
    U("U");

    private final String value;
    /**
     * Filled only by the static block below, after every constant has been constructed, and not
     * changed afterwards by this class.
     */
    private static Map<String, HCIUsageType> constants = new HashMap<>();

    static {
        for (HCIUsageType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIUsageType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIUsageType fromValue(String value) {
        HCIUsageType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
