package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationType {

    @SerializedName("A") A("A"),

    @SerializedName("ALL") ALL("ALL"),

    @SerializedName("AP") AP("AP"),

    @SerializedName("C") C("C"),

    @SerializedName("HL") HL("HL"),

    @SerializedName("MCP") MCP("MCP"),

    @SerializedName("P") P("P"),

    @SerializedName("S") S("S"),

    @SerializedName("SA") SA("SA"),

    @SerializedName("SP") SP("SP"),

    @SerializedName("U") U("U");
    /**
     * Built once in the static block, so fromValue covers every type listed above.
     */
    private static Map<String, HCILocationType> constants = new HashMap<String, HCILocationType>();
    private final String value;

    static {
        for (HCILocationType c: values()) {
            // Key is the constructor string; a new constant needs a matching string and
            // @SerializedName value.
            constants.put(c.value, c);
        }
    }

    private HCILocationType(String value) {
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
    public static HCILocationType fromValue(String value) {
        HCILocationType constant = constants.get(value);
        if (constant == null) {
            // Strings not listed above, including null, are rejected instead of mapped to U.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
