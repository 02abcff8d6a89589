package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationViewMode {

    @SerializedName("LI") LI("LI"),

    @SerializedName("LO") LO("LO"),

    @SerializedName("NI") NI("NI"),

    @SerializedName("PO") PO("PO"),

    @SerializedName("SB") SB("SB"),

    @SerializedName("SI") SI("SI"),

    @SerializedName("TI") TI("TI");
    /**
     * Built once from values() in the static block, so every mode above is found by fromValue.
     */
    private static Map<String, HCILocationViewMode> constants = new HashMap<String, HCILocationViewMode>();
    private final String value;

    static {
        for (HCILocationViewMode c: values()) {
            // Keyed by the wire string, which equals the constant name here.
            constants.put(c.value, c);
        }
    }

    private HCILocationViewMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Find a given value's constant. Also see {@link #toString()}.
     * 
     * @return A constant whose string value matches the given one
     * @throws IllegalArgumentException if given {@code value} does not exist as a member of the enumeration
     */
    public static HCILocationViewMode fromValue(String value) {
        HCILocationViewMode constant = constants.get(value);
        if (constant == null) {
            // A missing entry, from an unknown string or null, throws with that string as the
            // message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
