/*
 * Maps each of three constants to its wire string and back: the static block fills a lookup map
 * once after the constants exist, toString returns the string, and fromValue looks it up.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGuiElementState {

    @SerializedName("A")
    A("A"),
    @SerializedName("H")
    H("H"),
    @SerializedName("I")
    I("I");
    private final String value;
    private static Map<String, HCIGuiElementState> constants = new HashMap<>();

    static {
        for (HCIGuiElementState c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGuiElementState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact and case-sensitive: "H" gives H, while "h" or null finds no entry and throws
     * IllegalArgumentException carrying the input.
     */
    public static HCIGuiElementState fromValue(String value) {
        HCIGuiElementState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
