/*
 * Turns message style codes into one of four constants and back: JSON uses the serialized names,
 * toString returns the code, and fromValue finds it in a map built once at class initialization.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageStyleType {

    @SerializedName("C")
    C("C"),
    @SerializedName("I")
    I("I"),
    @SerializedName("M")
    M("M"),
    @SerializedName("U")
    U("U");

    private final String value;
    private static Map<String, HCIMessageStyleType> constants = new HashMap<String, HCIMessageStyleType>();

    static {
        // values() returns every constant, so after this loop each of C, I, M and U is a key.
        for (HCIMessageStyleType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIMessageStyleType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIMessageStyleType fromValue(String value) {
        HCIMessageStyleType constant = constants.get(value);
        if (constant == null) {
            // Anything else, such as null or lowercase "c", is rejected here.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
