/*
 * Enumerates station board kinds, each constant carrying a string equal to its own name and to its
 * @SerializedName value. A static map built once at class load lets fromValue turn that string
 * back into a constant, and toString returns the same string, so fromValue(c.toString()) gives
 * back c for every constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStationBoardType {

    @SerializedName("ARR")
    ARR("ARR"),
    @SerializedName("ARR_EQUIVS")
    ARR_EQUIVS("ARR_EQUIVS"),
    @SerializedName("ARR_MAST")
    ARR_MAST("ARR_MAST"),
    @SerializedName("ARR_STATION")
    ARR_STATION("ARR_STATION"),
    @SerializedName("DEP")
    DEP("DEP"),
    @SerializedName("DEP_EQUIVS")
    DEP_EQUIVS("DEP_EQUIVS"),
    @SerializedName("DEP_MAST")
    DEP_MAST("DEP_MAST"),
    @SerializedName("DEP_STATION")
    DEP_STATION("DEP_STATION");
    private final String value;
    /**
     * Filled by the static block rather than the constructor, because an enum constructor cannot
     * touch a non-constant static field; if two constants ever shared a value, put would keep the
     * later one.
     */
    private static Map<String, HCIStationBoardType> constants = new HashMap<String, HCIStationBoardType>();

    static {
        for (HCIStationBoardType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStationBoardType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "DEP" returns DEP, while "dep" or null find nothing and throw
     * an IllegalArgumentException whose message is the input.
     */
    public static HCIStationBoardType fromValue(String value) {
        HCIStationBoardType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
