/*
 * Enumerates the three tariff status codes NA, OFF and OK, each storing text equal to its name,
 * and maps that text back to a constant through a table filled once when the enum class
 * initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffStatusCode {

    @SerializedName("NA")
    NA("NA"),
    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("OK")
    OK("OK");
    private final static Map<String, HCITariffStatusCode> CONSTANTS = new HashMap<String, HCITariffStatusCode>();

    static {
        for (HCITariffStatusCode c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffStatusCode(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact and case-sensitive: "OK" returns OK, while "ok", an empty string or null
     * finds no entry and throws IllegalArgumentException.
     */
    public static HCITariffStatusCode fromValue(String v) {
        HCITariffStatusCode constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
