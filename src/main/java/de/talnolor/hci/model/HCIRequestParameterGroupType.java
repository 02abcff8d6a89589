/*
 * Maps each parameter-group type to the exact string it is written as, and back: toString gives
 * that string, and fromValue looks it up in a map filled once from values() when the class
 * initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIRequestParameterGroupType {

    @SerializedName("BAIM")
    BAIM("BAIM"),
    @SerializedName("HIDDEN")
    HIDDEN("HIDDEN");
    private final String value;
    private static Map<String, HCIRequestParameterGroupType> constants = new HashMap ();

    static {
        for (HCIRequestParameterGroupType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRequestParameterGroupType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static  HCIRequestParameterGroupType fromValue(String value) {
        HCIRequestParameterGroupType constant = constants.get(value);
        // Matching is exact and case-sensitive, so "baim", "XX" or null find nothing and raise
        // IllegalArgumentException carrying the input.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
