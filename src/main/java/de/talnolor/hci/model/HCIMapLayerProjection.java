/*
 * Maps each projection code string to one enum constant and back: the serialized name annotations
 * set the JSON form, toString returns the code, and fromValue looks the code up in a static map
 * that is filled once when the class initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMapLayerProjection {

    @SerializedName("B")
    B("B"),
    @SerializedName("E")
    E("E"),
    @SerializedName("S")
    S("S"),
    @SerializedName("U")
    U("U"),
    @SerializedName("Z")
    Z("Z");

    private final String value;
    private static Map<String, HCIMapLayerProjection> constants = new HashMap<String, HCIMapLayerProjection>();

    static {
        for (HCIMapLayerProjection c: values()) {
            // Keys are the code strings themselves, so lookup is exact and case-sensitive.
            constants.put(c.value, c);
        }
    }

    private HCIMapLayerProjection(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIMapLayerProjection fromValue(String value) {
        HCIMapLayerProjection constant = constants.get(value);
        if (constant == null) {
            // Unknown codes, null included, throw with the rejected value as the message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
