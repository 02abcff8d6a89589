/*
 * Closed set of five role codes, DR, SE, ST, TR and U, each serialized as its name; HCIUser starts
 * with U.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIUserRole {

    @SerializedName("DR")
    DR("DR"),
    @SerializedName("SE")
    SE("SE"),
    @SerializedName("ST")
    ST("ST"),
    @SerializedName("TR")
    TR("TR"),
    @SerializedName("U")
    U("U");

    private final String value;
    private static Map<String, HCIUserRole> constants = new HashMap<>();

    static {
        for (HCIUserRole c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIUserRole(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * "TR" returns TR; an unknown or null string, such as "tr", throws IllegalArgumentException
     * naming it.
     */
    public static HCIUserRole fromValue(String value) {
        HCIUserRole constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
