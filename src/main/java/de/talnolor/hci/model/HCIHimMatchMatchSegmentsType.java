/*
 * Enumerates four segment-matching choices whose string values equal their names; toString returns
 * that string and fromValue turns it back into the constant through a map built once when the enum
 * class initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchMatchSegmentsType {

    @SerializedName("ALL")
    ALL("ALL"),
    @SerializedName("CONFIG")
    CONFIG("CONFIG"),
    @SerializedName("IGNORE")
    IGNORE("IGNORE"),
    @SerializedName("INTERSECTION")
    INTERSECTION("INTERSECTION");
    private final String value;
    /**
     * Keyed by each constant's value string; filled by the static block below and only read
     * afterwards.
     */
    private static Map<String, HCIHimMatchMatchSegmentsType> constants = new HashMap<String, HCIHimMatchMatchSegmentsType>();

    static {
        for (HCIHimMatchMatchSegmentsType c : HCIHimMatchMatchSegmentsType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimMatchMatchSegmentsType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Looks the string up in the map: fromValue("CONFIG") yields CONFIG, while an unlisted,
     * differently cased or null string throws IllegalArgumentException with that string as its
     * message instead of returning null.
     */
    public static HCIHimMatchMatchSegmentsType fromValue(String value) {
        HCIHimMatchMatchSegmentsType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
