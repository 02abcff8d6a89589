/*
 * Enumerates the three HCIPasslistMode values, whose wire strings match the constant names, with a
 * static lookup map backing fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIPasslistMode {

    @SerializedName("ALL")
    ALL("ALL"),
    @SerializedName("IMP")
    IMP("IMP"),
    @SerializedName("OFF")
    OFF("OFF");
    private final String value;
    private static Map<String, HCIPasslistMode> constants = new HashMap<>();

    static {
        // Keys on value, the string toString returns, so fromValue(x.toString()) gives back x for
        // every constant.
        for (HCIPasslistMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPasslistMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIPasslistMode fromValue(String value) {
        HCIPasslistMode constant = constants.get(value);
        // A string outside ALL, IMP and OFF, or null, reaches this branch and throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
