/*
 * Enumerates six real-time mode values, including SERVER_DEFAULT, whose wire strings are the
 * constant names; toString gives that string back and fromValue looks it up in a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIRTMode {

    @SerializedName("FULL")
    FULL("FULL"),
    @SerializedName("HYBRID")
    HYBRID("HYBRID"),
    @SerializedName("INFOS")
    INFOS("INFOS"),
    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("REALTIME")
    REALTIME("REALTIME"),
    @SerializedName("SERVER_DEFAULT")
    SERVER_DEFAULT("SERVER_DEFAULT");
    private final String value;
    private static Map<String, HCIRTMode> constants = new HashMap<>();

    static {
        // values() returns every constant in declaration order; since the strings are unique, each
        // key maps to exactly one constant.
        for (HCIRTMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRTMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIRTMode fromValue(String value) {
        HCIRTMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
