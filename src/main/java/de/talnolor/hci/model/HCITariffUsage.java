/*
 * Models whether a tariff is used one way or as a return, with each constant's text matching its
 * name and fromValue resolving that text through a map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffUsage {

    @SerializedName("ONEWAY")
    ONEWAY("ONEWAY"),
    @SerializedName("RETURN")
    RETURN("RETURN");
    private final static Map<String, HCITariffUsage> CONSTANTS = new HashMap<String, HCITariffUsage>();

    static {
        for (HCITariffUsage c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffUsage(String v) {
        value = v;
    }

    /**
     * Returns the stored text, which fromValue accepts back, so the two round-trip:
     * fromValue(RETURN.toString()) yields RETURN.
     */
    public String toString() {
        return this.value;
    }

    public static HCITariffUsage fromValue(String v) {
        HCITariffUsage constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
