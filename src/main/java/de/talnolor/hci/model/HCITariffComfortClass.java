/*
 * Enumerates the two tariff comfort classes, FIRST and SECOND, each tied to its own name as JSON
 * value, toString result and fromValue key.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffComfortClass {

    @SerializedName("FIRST")
    FIRST("FIRST"),
    @SerializedName("SECOND")
    SECOND("SECOND");
    private final String value;
    private static Map<String, HCITariffComfortClass> constants = new HashMap<String, HCITariffComfortClass>();

    static {
        for (HCITariffComfortClass c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffComfortClass(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Looks the string up in the map built at class load: "SECOND" gives SECOND, while "2",
     * "second" or null throw IllegalArgumentException.
     */
    public static HCITariffComfortClass fromValue(String value) {
        HCITariffComfortClass constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
