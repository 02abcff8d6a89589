package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The type of the facility.
 * 
 */
public enum HCILocationMCPType {

    @SerializedName("A") A("A"),

    @SerializedName("P") P("P"),

    @SerializedName("U") U("U"),

    @SerializedName("V") V("V");
    /**
     * Filled once from values() in the static block, so fromValue knows every constant declared
     * above.
     */
    private static Map<String, HCILocationMCPType> constants = new HashMap<String, HCILocationMCPType>();
    private final String value;

    static {
        for (HCILocationMCPType c: values()) {
            // Keyed by the wire string, which here always equals the constant name.
            constants.put(c.value, c);
        }
    }

    private HCILocationMCPType(String value) {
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
    public static HCILocationMCPType fromValue(String value) {
        HCILocationMCPType constant = constants.get(value);
        if (constant == null) {
            // A null or unlisted value finds nothing and is reported with the offending string as
            // the message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
