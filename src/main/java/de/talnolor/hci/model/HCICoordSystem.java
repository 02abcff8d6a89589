/*
 * Maps wire strings to enum constants through a static lookup table, but it declares no constants,
 * so values() is empty, the table stays empty and fromValue rejects every string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCICoordSystem {

    ;
    private final String value;
    private static Map<String, HCICoordSystem> constants = new HashMap<String, HCICoordSystem>();

    static {
        for (HCICoordSystem c: HCICoordSystem.values()) {
            constants.put(c.value, c);
        }
    }

    private HCICoordSystem(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Any input, null included, finds no entry and throws IllegalArgumentException with the input
     * as its message.
     */
    public static HCICoordSystem fromValue(String value) {
        HCICoordSystem constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
