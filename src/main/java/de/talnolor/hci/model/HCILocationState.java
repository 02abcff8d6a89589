package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationState {

    @SerializedName("F") F("F"),

    @SerializedName("M") M("M");
    /**
     * Built once from values() in the static block; only F and M can be found.
     */
    private static Map<String, HCILocationState> constants = new HashMap<String, HCILocationState>();
    private final String value;

    static {
        for (HCILocationState c: values()) {
            // Keyed by the wire string, which equals the constant name for both entries.
            constants.put(c.value, c);
        }
    }

    private HCILocationState(String value) {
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
    public static HCILocationState fromValue(String value) {
        HCILocationState constant = constants.get(value);
        if (constant == null) {
            // Any other string, or null, throws with that string as the message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
