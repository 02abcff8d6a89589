/*
 * Enum of reachability modes mapped to their wire strings both ways: toString returns the string,
 * and fromValue looks it up in a table filled once when the class loads.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Reachability modes:
 * * **IV**: Individual traffic
 * * **PT**: Public transport
 * 
 */
public enum HCIReachabilityMode {

    @SerializedName("IV")
    IV("IV"),
    @SerializedName("PT")
    PT("PT");
    private final String value;
    private static Map<String, HCIReachabilityMode> constants = new HashMap<String, HCIReachabilityMode>();

    static {
        for (HCIReachabilityMode c: HCIReachabilityMode.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReachabilityMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIReachabilityMode fromValue(String value) {
        HCIReachabilityMode constant = constants.get(value);
        if (constant == null) {
            // Unknown or null input has no entry in the table and throws with the input as the
            // message; fromValue("PT") returns PT, fromValue("XX") throws.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
