/*
 * Maps mode strings to constants through the same CONSTANTS lookup: @SerializedName handles JSON,
 * fromValue handles plain strings, and toString returns the string the lookup expects.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerates the available obfuscation modes.
 */
public enum HCIObfuscationMode {
    @SerializedName("ADDRESS_HNUM")
    ADDRESS_HNUM("ADDRESS_HNUM"),
    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("SERVER_DEFAULT")
    SERVER_DEFAULT("SERVER_DEFAULT");
    private final static Map<String, HCIObfuscationMode> CONSTANTS = new HashMap<String, HCIObfuscationMode>();

    static {
        for (HCIObfuscationMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIObfuscationMode(String value) {
        this.value = value;
    }

    
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matches exactly and case-sensitively, so "off" throws while "OFF" returns OFF.
     * SERVER_DEFAULT is returned only for its own string, never for an unknown one.
     */
    public static HCIObfuscationMode fromValue(String value) {
        HCIObfuscationMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
