/*
 * Enumerates five single-letter rating keys, A, C, P, S and T, each serialized as its own letter,
 * with fromValue turning a letter back into its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIRatingKey {

    @SerializedName("A")
    A("A"),
    @SerializedName("C")
    C("C"),
    @SerializedName("P")
    P("P"),
    @SerializedName("S")
    S("S"),
    @SerializedName("T")
    T("T");
    private final String value;
    private static Map<String, HCIRatingKey> constants = new HashMap<>();

    static {
        for (HCIRatingKey c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRatingKey(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIRatingKey fromValue(String value) {
        HCIRatingKey constant = constants.get(value);
        // Input must match exactly: "a" or "AC" has no entry and throws IllegalArgumentException
        // naming that input.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
