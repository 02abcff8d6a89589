/*
 * Closed set of two direction codes, A and D, whose wire strings equal the constant names; a
 * static map built once at class load lets fromValue turn a string back into a constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITrainCompositionDirection {

    @SerializedName("A")
    A("A"),
    @SerializedName("D")
    D("D");

    private final String value;
    private static Map<String, HCITrainCompositionDirection> constants = new HashMap<>();

    static {
        // Enum constants exist before static initializers run, so the reverse map is filled here
        // rather than in the constructor.
        for (HCITrainCompositionDirection c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITrainCompositionDirection(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "D" returns D, while "d" or null finds nothing and throws
     * IllegalArgumentException carrying the input.
     */
    public static HCITrainCompositionDirection fromValue(String value) {
        HCITrainCompositionDirection constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
