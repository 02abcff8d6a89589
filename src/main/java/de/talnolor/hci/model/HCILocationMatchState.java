package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * State of a location match.
 * 
 */
public enum HCILocationMatchState {

    @SerializedName("F") F("F"),

    @SerializedName("I") I("I"),

    @SerializedName("L") L("L"),

    @SerializedName("M") M("M"),

    @SerializedName("U") U("U");
    /**
     * Built once in the static block from values(), so new constants are picked up by fromValue
     * automatically.
     */
    private static Map<String, HCILocationMatchState> constants = new HashMap<String, HCILocationMatchState>();
    private final String value;

    static {
        for (HCILocationMatchState c: values()) {
            // Keyed by the wire string; HCILocationMatch uses U from here as its default state.
            constants.put(c.value, c);
        }
    }

    private HCILocationMatchState(String value) {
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
    public static HCILocationMatchState fromValue(String value) {
        HCILocationMatchState constant = constants.get(value);
        if (constant == null) {
            // A missing entry, including for null, throws instead of falling back to U.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
