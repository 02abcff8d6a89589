/*
 * Closed set of four priority codes, G, I, N and T, each serialized as its own name;
 * HCITrainCompositionA uses N as its starting value.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITrainCompositionPriority {

    @SerializedName("G")
    G("G"),
    @SerializedName("I")
    I("I"),
    @SerializedName("N")
    N("N"),
    @SerializedName("T")
    T("T");

    private final String value;
    private static Map<String, HCITrainCompositionPriority> constants = new HashMap<>();

    static {
        // Runs after all constants exist and maps each wire string to its constant; the
        // constructor cannot do this because enum constants are built before static fields
        // initialize.
        for (HCITrainCompositionPriority c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITrainCompositionPriority(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * "T" returns T; any other string, or null, throws IllegalArgumentException.
     */
    public static HCITrainCompositionPriority fromValue(String value) {
        HCITrainCompositionPriority constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
