/*
 * Defines three direction codes L, N and R whose wire strings equal their names, with toString
 * giving the string and fromValue mapping a string back through a map built at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISimpleTrainCompositionLeavingDirection {
    @SerializedName("L")
    L("L"),
    @SerializedName("N")
    N("N"),
    @SerializedName("R")
    R("R");

    private static Map<String, HCISimpleTrainCompositionLeavingDirection> constants = new HashMap<String, HCISimpleTrainCompositionLeavingDirection>();

    static {
        for (HCISimpleTrainCompositionLeavingDirection instance: values()) {
            constants.put(instance.value, instance);
        }
    }

    private final String value;

    HCISimpleTrainCompositionLeavingDirection(String v) {
        value = v;
    }

    public String toString() {
        return value;
    }

    /**
     * Only the exact strings "L", "N" and "R" succeed; lowercase "l" or null throws
     * IllegalArgumentException with the input as message.
     */
    public static HCISimpleTrainCompositionLeavingDirection fromValue(String v) {
        HCISimpleTrainCompositionLeavingDirection instance = constants.get(v);
        if (instance == null) {
            throw new IllegalArgumentException(v);
        }
        return instance;
    }

}
