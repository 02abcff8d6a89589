/*
 * Names the kinds of connection scoring, used for HCIConnectionScoring's type and a group's
 * initScoringType. Each constant stores its own name as its value, toString returns it, and a map
 * built from values() at class load backs fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConnectionScoringType
{
    @SerializedName("AT")
    AT("AT"),
    @SerializedName("CF")
    CF("CF"),
    @SerializedName("CO")
    CO("CO"),
    @SerializedName("DT")
    DT("DT"),
    @SerializedName("PT")
    PT("PT"),
    @SerializedName("TI")
    TI("TI"),
    @SerializedName("UT")
    UT("UT");
    private final String value;
    /**
     * Keyed by each constant's value. Since all values differ, no entry replaces another, and the
     * map holds seven entries.
     */
    private static Map<String, HCIConnectionScoringType> constants = new HashMap<String, HCIConnectionScoringType>();

    static {
        for (HCIConnectionScoringType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConnectionScoringType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Throws IllegalArgumentException for any string not among the seven values, null included;
     * there is no fallback constant.
     */
    public static HCIConnectionScoringType fromValue(String value) {
        HCIConnectionScoringType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
