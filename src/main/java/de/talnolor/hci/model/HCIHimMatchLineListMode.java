/*
 * Enumerates three modes, each tied to a string equal to its constant name, and maps strings back
 * to constants through a lookup table filled once when the enum class initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchLineListMode {

    @SerializedName("ALL")
    ALL("ALL"),
    @SerializedName("LINES")
    LINES("LINES"),
    @SerializedName("NOLINES")
    NOLINES("NOLINES");
    private final String value;
    /**
     * Filled by the static block below once all constants exist; fromValue only reads it
     * afterwards.
     */
    private static Map<String, HCIHimMatchLineListMode> constants = new HashMap<String, HCIHimMatchLineListMode>();

    static {
        for (HCIHimMatchLineListMode c : HCIHimMatchLineListMode.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimMatchLineListMode(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string that fromValue accepts, so fromValue(x.toString()) gives back x.
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: fromValue("LINES") returns LINES, while "lines" or null throws
     * IllegalArgumentException carrying the input as its message.
     */
    public static HCIHimMatchLineListMode fromValue(String value) {
        HCIHimMatchLineListMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
