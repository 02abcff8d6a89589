/*
 * Closed set of four status codes, EXR, NER, NEXR and NXR, serialized as their names;
 * HCIViaLocation starts with EXR.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIViaStatus {

    @SerializedName("EXR")
    EXR("EXR"),
    @SerializedName("NER")
    NER("NER"),
    @SerializedName("NEXR")
    NEXR("NEXR"),
    @SerializedName("NXR")
    NXR("NXR");

    private final String value;
    private static Map<String, HCIViaStatus> constants = new HashMap<>();

    static {
        for (HCIViaStatus c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIViaStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact string match against the map: "NEXR" gives NEXR, while "NEX" or null throws
     * IllegalArgumentException with the input as its message.
     */
    public static HCIViaStatus fromValue(String value) {
        HCIViaStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
