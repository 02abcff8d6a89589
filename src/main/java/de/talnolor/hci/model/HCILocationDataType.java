/*
 * Enum of two constants, ARR and DEP, whose strings equal their names and @SerializedName values;
 * toString gives that string and fromValue maps it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationDataType {

    @SerializedName("ARR")
    ARR("ARR"), @SerializedName("DEP")
    DEP("DEP");
    private final static Map<String, HCILocationDataType> CONSTANTS = new HashMap<>();

    static {
        // Runs once when the class loads, after both constants exist, indexing each by its string;
        // an enum constructor cannot reach a static field, hence this separate block.
        for (HCILocationDataType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCILocationDataType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCILocationDataType fromValue(String value) {
        HCILocationDataType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
