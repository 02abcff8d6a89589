/*
 * Maps the four shape codes C, R, RES and U between their wire strings and enum constants, with
 * fromValue doing the reverse lookup through a map filled once at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIShapeType {
    @SerializedName("C")
    C("C"),
    @SerializedName("R")
    R("R"),
    @SerializedName("RES")
    RES("RES"),
    @SerializedName("U")
    U("U");

    private static Map<String, HCIShapeType> constants = new HashMap<String, HCIShapeType>();

    static {
        for (HCIShapeType instance: values()) {
            constants.put(instance.value, instance);
        }
    }

    private final String value;

    HCIShapeType(String v) {
        value = v;
    }

    public String toString() {
        return value;
    }

    /**
     * Lookup is exact and case-sensitive: "RES" gives RES, while "res" or null throws
     * IllegalArgumentException.
     */
    public static HCIShapeType fromValue(String v) {
        HCIShapeType instance = constants.get(v);
        if (instance == null) {
            throw new IllegalArgumentException(v);
        }
        return instance;
    }

}
