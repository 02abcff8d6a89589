/*
 * Reservation state codes, each constant paired with the one-letter string it serializes as;
 * fromValue reverses toString through a static lookup map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIReservationState {

    @SerializedName("B")
    B("B"),
    @SerializedName("F")
    F("F"),
    @SerializedName("N")
    N("N"),
    @SerializedName("S")
    S("S"),
    @SerializedName("U")
    U("U");
    private final String value;
    private static Map<String, HCIReservationState> constants = new HashMap ();

    static {
        // Runs after all five constants exist, so values() is complete, and since each code is
        // distinct no entry overwrites another.
        for (HCIReservationState c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReservationState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIReservationState fromValue(String value) {
        HCIReservationState constant = constants.get(value);
        // An unknown code such as "X", a lowercase "b" or null throws IllegalArgumentException
        // instead of returning null.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
