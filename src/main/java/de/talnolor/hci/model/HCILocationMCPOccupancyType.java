package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The grade of occupancy.
 * 
 */
public enum HCILocationMCPOccupancyType {

    @SerializedName("A") A("A"),

    @SerializedName("E") E("E"),

    @SerializedName("N") N("N"),

    @SerializedName("U") U("U");
    /**
     * Built once in the static block below from values(), so every constant added here becomes
     * findable by fromValue without further changes.
     */
    private static Map<String, HCILocationMCPOccupancyType> constants = new HashMap<String, HCILocationMCPOccupancyType>();
    private final String value;

    static {
        for (HCILocationMCPOccupancyType c: values()) {
            // Keys are the wire strings; two constants sharing a string would leave only the later
            // one findable.
            constants.put(c.value, c);
        }
    }

    private HCILocationMCPOccupancyType(String value) {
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
    public static HCILocationMCPOccupancyType fromValue(String value) {
        HCILocationMCPOccupancyType constant = constants.get(value);
        if (constant == null) {
            // Unknown strings, and null, find no entry and are rejected rather than mapped to a
            // fallback such as U.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
