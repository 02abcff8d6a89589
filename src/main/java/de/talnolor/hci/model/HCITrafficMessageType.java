/*
 * Enumerates six traffic message types, AC, AT, CO, RCLM, RW and U, whose text equals their names,
 * and converts text back to a constant via a map filled once at class initialization.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITrafficMessageType {

    @SerializedName("AC")
    AC("AC"),
    @SerializedName("AT")
    AT("AT"),
    @SerializedName("CO")
    CO("CO"),
    @SerializedName("RCLM")
    RCLM("RCLM"),
    @SerializedName("RW")
    RW("RW"),
    @SerializedName("U")
    U("U");
    private final static Map<String, HCITrafficMessageType> CONSTANTS = new HashMap<String, HCITrafficMessageType>();

    static {
        for (HCITrafficMessageType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITrafficMessageType(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    /**
     * For "RW" this returns RW; any miss, null included, throws IllegalArgumentException, because
     * HashMap accepts a null key and simply finds no entry for it.
     */
    public static HCITrafficMessageType fromValue(String v) {
        HCITrafficMessageType constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
