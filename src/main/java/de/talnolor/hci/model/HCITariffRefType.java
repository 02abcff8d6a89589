/*
 * Maps the strings F, FS and T to enum constants in both directions. SerializedName fixes the JSON
 * form, toString returns the same string, and fromValue looks it up.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffRefType {

    @SerializedName("F")
    F("F"),
    @SerializedName("FS")
    FS("FS"),
    @SerializedName("T")
    T("T");
    private final String value;
    /**
     * Filled by the static block from values(). It is declared above the block, so it already
     * exists when the loop runs.
     */
    private static Map<String, HCITariffRefType> constants = new HashMap<String, HCITariffRefType>();

    static {
        for (HCITariffRefType c: HCITariffRefType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffRefType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: "FS" returns FS, while "fs" or null throws
     * IllegalArgumentException carrying the input.
     */
    public static HCITariffRefType fromValue(String value) {
        HCITariffRefType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
