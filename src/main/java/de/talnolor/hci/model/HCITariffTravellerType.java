/*
 * Names six traveller categories, ADULT through YOUTH, whose text equals the constant name;
 * fromValue turns that text back into a constant via a map built once when the class loads.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffTravellerType {

    @SerializedName("ADULT")
    ADULT("ADULT"),
    @SerializedName("CHILD")
    CHILD("CHILD"),
    @SerializedName("DISABLED")
    DISABLED("DISABLED"),
    @SerializedName("GROUP")
    GROUP("GROUP"),
    @SerializedName("SENIOR")
    SENIOR("SENIOR"),
    @SerializedName("YOUTH")
    YOUTH("YOUTH");
    private final static Map<String, HCITariffTravellerType> CONSTANTS = new HashMap<String, HCITariffTravellerType>();

    static {
        for (HCITariffTravellerType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffTravellerType(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    /**
     * For the text "CHILD" the map returns CHILD; any text not among the six, null included, ends
     * in IllegalArgumentException rather than a null result.
     */
    public static HCITariffTravellerType fromValue(String v) {
        HCITariffTravellerType constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
