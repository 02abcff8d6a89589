/*
 * Lists the two disabled-type codes NH and WH, each holding its own name as text, and resolves
 * text back to a constant through a table filled once at class initialization.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffTravellerProfileDisabledType {

    @SerializedName("NH")
    NH("NH"),
    @SerializedName("WH")
    WH("WH");
    private final static Map<String, HCITariffTravellerProfileDisabledType> CONSTANTS = new HashMap<String, HCITariffTravellerProfileDisabledType>();

    static {
        // Fills the table here rather than in the constructor, because enum constants are built
        // before CONSTANTS is assigned, so it would still be null there.
        for (HCITariffTravellerProfileDisabledType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffTravellerProfileDisabledType(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    public static HCITariffTravellerProfileDisabledType fromValue(String v) {
        HCITariffTravellerProfileDisabledType constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
