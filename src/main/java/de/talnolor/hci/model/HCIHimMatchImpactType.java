/*
 * Three impact kinds whose wire string, used by JSON through @SerializedName and by toString,
 * equals the constant name; a static map filled at class load lets fromValue turn that string back
 * into its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchImpactType {

    @SerializedName("AFFECTED_SECTION")
    AFFECTED_SECTION("AFFECTED_SECTION"),
    @SerializedName("END_OF_ROUTE")
    END_OF_ROUTE("END_OF_ROUTE"),
    @SerializedName("NONE")
    NONE("NONE");
    private final String value;
    private static Map<String, HCIHimMatchImpactType> constants = new HashMap<String, HCIHimMatchImpactType>();

    /**
     * Runs after all constants exist, so every value string becomes a key, e.g. "NONE" maps to
     * NONE.
     */
    static
    {
        HCIHimMatchImpactType[] types = values();
        for (final HCIHimMatchImpactType hciHimMatchImpactType : types) {
            constants.put(hciHimMatchImpactType.value, hciHimMatchImpactType);
        }
    }

    private HCIHimMatchImpactType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Unknown, differently cased or null input throws IllegalArgumentException instead of
     * returning null.
     */
    public static HCIHimMatchImpactType fromValue(String value) {
        final HCIHimMatchImpactType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        else {
            return constant;
        }
    }

}
