/*
 * Maps message-type strings from the JSON model to constants, in the same way as the tag enum.
 * Each value is registered in CONSTANTS during class initialisation, and fromValue and toString
 * both use that string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageType {
    @SerializedName("EXTC")
    EXTC("EXTC"),
    @SerializedName("HIM")
    HIM("HIM"),
    @SerializedName("REM")
    REM("REM"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    private final static Map<String, HCIMessageType> CONSTANTS = new HashMap<String, HCIMessageType>();

    static {
        for (HCIMessageType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIMessageType(String value) {
        this.value = value;
    }

    
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Here each Java name equals its string, so fromValue("REM") and valueOf("REM") agree. Unknown
     * or null input throws IllegalArgumentException instead of falling back to UNDEF.
     */
    public static HCIMessageType fromValue(String value) {
        HCIMessageType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
