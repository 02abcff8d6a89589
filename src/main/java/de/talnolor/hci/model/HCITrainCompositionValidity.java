/*
 * Closed set of three validity codes, A, B and D, serialized as their names; HCITrainCompositionTC
 * starts with B.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITrainCompositionValidity {

    @SerializedName("A")
    A("A"),
    @SerializedName("B")
    B("B"),
    @SerializedName("D")
    D("D");

    private final String value;
    private static Map<String, HCITrainCompositionValidity> constants = new HashMap<>();

    static {
        for (HCITrainCompositionValidity c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITrainCompositionValidity(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Looks the string up in the map built at class load: "B" gives B, and any string outside A, B
     * and D, or null, raises IllegalArgumentException with that value as its message.
     */
    public static HCITrainCompositionValidity fromValue(String value) {
        HCITrainCompositionValidity constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
