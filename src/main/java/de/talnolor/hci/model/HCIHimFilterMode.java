/*
 * Enum of three modes, each carrying the same string it is serialized as; toString yields that
 * string and fromValue turns it back into the constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimFilterMode {

    @SerializedName("BIT")
    BIT("BIT"),
    @SerializedName("EXC")
    EXC("EXC"),
    @SerializedName("INC")
    INC("INC");
    private final String value;
    /**
     * Filled by the static block below, which runs after all constants are built, so values() is
     * complete; an unknown key in fromValue throws IllegalArgumentException.
     */
    private static Map<String, HCIHimFilterMode> constants = new HashMap<>();

    static {
        for (HCIHimFilterMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIHimFilterMode fromValue(String value) {
        HCIHimFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
