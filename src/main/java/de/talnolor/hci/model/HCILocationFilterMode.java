/*
 * Enum of three constants, BIT, EXC and INC, each storing its own name as the string used by
 * toString, @SerializedName and the lookup map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationFilterMode {

    @SerializedName("BIT")
    BIT("BIT"), @SerializedName("EXC")
    EXC("EXC"), @SerializedName("INC")
    INC("INC");

    private final static Map<String, HCILocationFilterMode> CONSTANTS = new HashMap<>();

    static {
        // Fills the map in a static block because an enum constructor cannot reach a static field;
        // textual order puts this block after the map's creation.
        for (HCILocationFilterMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCILocationFilterMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCILocationFilterMode fromValue(String value) {
        HCILocationFilterMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
