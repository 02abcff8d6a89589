/*
 * Defines three sort types EVAID, PT and RT, each written under its own name, with toString
 * returning that string and fromValue resolving it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStationBoardSortType {
    @SerializedName("EVAID")
    EVAID("EVAID"),
    @SerializedName("PT")
    PT("PT"),
    @SerializedName("RT")
    RT("RT");

    private static Map<String, HCIStationBoardSortType> constants = new HashMap<String, HCIStationBoardSortType>();

    static {
        for (HCIStationBoardSortType instance: values()) {
            constants.put(instance.value, instance);
        }
    }

    private final String value;

    HCIStationBoardSortType(String v) {
        value = v;
    }

    public String toString() {
        return value;
    }

    /**
     * A HashMap lookup: "PT" returns PT, but any unknown or differently cased string, or null,
     * throws IllegalArgumentException.
     */
    public static HCIStationBoardSortType fromValue(String v) {
        HCIStationBoardSortType instance = constants.get(v);
        if (instance == null) {
            throw new IllegalArgumentException(v);
        }
        return instance;
    }

}
