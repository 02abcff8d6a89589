/*
 * Enumerates the five traveller profile types B, E, K, R and S as one-letter codes, with toString
 * giving the code and fromValue mapping a code back to its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffTravellerProfileType {

    @SerializedName("B")
    B("B"),
    @SerializedName("E")
    E("E"),
    @SerializedName("K")
    K("K"),
    @SerializedName("R")
    R("R"),
    @SerializedName("S")
    S("S");
    private final static Map<String, HCITariffTravellerProfileType> CONSTANTS = new HashMap<String, HCITariffTravellerProfileType>();

    static {
        for (HCITariffTravellerProfileType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffTravellerProfileType(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Only the exact one-letter uppercase codes resolve; "b", "BE" or null throw
     * IllegalArgumentException carrying the given text as its message.
     */
    public static HCITariffTravellerProfileType fromValue(String v) {
        HCITariffTravellerProfileType constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
