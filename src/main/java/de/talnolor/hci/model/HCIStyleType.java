/*
 * Enumerates style codes whose strings match their constant names; the map built at class load
 * resolves a code through fromValue, and toString returns that code.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStyleType {

    @SerializedName("B")
    B("B"),
    @SerializedName("BI")
    BI("BI"),
    @SerializedName("I")
    I("I"),
    @SerializedName("N")
    N("N"),
    @SerializedName("U")
    U("U");
    private final String value;
    private static Map<String, HCIStyleType> constants = new HashMap<String, HCIStyleType>();

    static {
        for (HCIStyleType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStyleType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Any string not in the map throws IllegalArgumentException, so "b" fails where "B" succeeds,
     * and null fails because the lookup then finds nothing.
     */
    public static HCIStyleType fromValue(String value) {
        HCIStyleType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
