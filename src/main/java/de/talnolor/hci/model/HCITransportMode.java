/*
 * Closed set of four transport modes, BIKE, CAR, UNDEF and WALK, each with a wire string equal to
 * its name and a reverse lookup through fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITransportMode {

    @SerializedName("BIKE")
    BIKE("BIKE"),
    @SerializedName("CAR")
    CAR("CAR"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF"),
    @SerializedName("WALK")
    WALK("WALK");

    private final String value;
    private static Map<String, HCITransportMode> constants = new HashMap<>();

    static {
        for (HCITransportMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITransportMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matches whole strings exactly: "WALK" maps to WALK, but "walk" or "WALKING" throws
     * IllegalArgumentException naming the input.
     */
    public static HCITransportMode fromValue(String value) {
        HCITransportMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
