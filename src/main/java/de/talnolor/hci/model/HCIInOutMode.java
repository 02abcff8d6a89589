/*
 * Enumerates four modes, each tied to a one-letter wire string, and maps those strings back to
 * constants through a static table that is built once when the enum loads.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIInOutMode {

    @SerializedName("B")
    B("B"),
    @SerializedName("I")
    I("I"),
    @SerializedName("N")
    N("N"),
    @SerializedName("O")
    O("O");
    private final String value;
    private static Map<String, HCIInOutMode> constants = new HashMap<String, HCIInOutMode>();

    static {
        HCIInOutMode[] modes = values();
        for (HCIInOutMode mode : modes) {
            constants.put(mode.value, mode);
        }
    }

    private HCIInOutMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: "I" returns I, while "i" or null finds nothing and
     * throws IllegalArgumentException.
     */
    public static HCIInOutMode fromValue(String value) {
        HCIInOutMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
