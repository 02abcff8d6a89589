/*
 * Enumerates the filter modes, each tied to its JSON string, with a lookup from that string back
 * to the constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyFilterMode {

    @SerializedName("BIT")
    BIT("BIT"),
    @SerializedName("EXC")
    EXC("EXC"),
    @SerializedName("INC")
    INC("INC"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    private final String value;
    private static Map<String, HCIJourneyFilterMode> constants = new HashMap<String, HCIJourneyFilterMode>();

    static {
        // Filled in a static block because enum constructors cannot reach static fields; by this
        // point every constant exists.
        for (HCIJourneyFilterMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive match: fromValue("INC") returns INC, while "inc", an unknown string or
     * null throws IllegalArgumentException carrying the input.
     */
    public static HCIJourneyFilterMode fromValue(String value) {
        HCIJourneyFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
