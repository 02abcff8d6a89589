/*
 * Maps the four single-letter path state codes used in JSON to constants, with a reverse lookup by
 * code.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyPathState {

    @SerializedName("A")
    A("A"),
    @SerializedName("B")
    B("B"),
    @SerializedName("O")
    O("O"),
    @SerializedName("U")
    U("U");
    private final String value;
    private static Map<String, HCIJourneyPathState> constants = new HashMap<String, HCIJourneyPathState>();

    static {
        // Runs after all four constants exist, which is why the map is filled here rather than in
        // the constructor.
        for (HCIJourneyPathState c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyPathState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Only the exact codes "A", "B", "O" and "U" resolve; anything else, including null or
     * lowercase, throws IllegalArgumentException.
     */
    public static HCIJourneyPathState fromValue(String value) {
        HCIJourneyPathState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
