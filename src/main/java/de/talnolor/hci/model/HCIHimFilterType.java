/*
 * Enum of eighteen filter types, each bound to a wire string identical to its name; a static map
 * built once at class initialization lets fromValue turn a string back into its constant, while
 * toString gives the string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimFilterType {

    @SerializedName("ADMIN")
    ADMIN("ADMIN"),
    @SerializedName("CAT")
    CAT("CAT"),
    @SerializedName("CH")
    CH("CH"),
    @SerializedName("COMP")
    COMP("COMP"),
    @SerializedName("DEPT")
    DEPT("DEPT"),
    @SerializedName("EID")
    EID("EID"),
    @SerializedName("HIMCAT")
    HIMCAT("HIMCAT"),
    @SerializedName("HIMID")
    HIMID("HIMID"),
    @SerializedName("LINE")
    LINE("LINE"),
    @SerializedName("LINEID")
    LINEID("LINEID"),
    @SerializedName("META")
    META("META"),
    @SerializedName("OPR")
    OPR("OPR"),
    @SerializedName("PID")
    PID("PID"),
    @SerializedName("PROD")
    PROD("PROD"),
    @SerializedName("REG")
    REG("REG"),
    @SerializedName("STATION")
    STATION("STATION"),
    @SerializedName("TRAIN")
    TRAIN("TRAIN"),
    @SerializedName("TXT")
    TXT("TXT");
    private final String value;
    /**
     * Keyed by the value strings; a new constant needs a string no other constant uses, or put
     * would overwrite the earlier entry and fromValue could no longer return it.
     */
    private static Map<String, HCIHimFilterType> constants = new HashMap<>();

    static {
        for (HCIHimFilterType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimFilterType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Unknown or null input throws IllegalArgumentException; for example "LINE" returns LINE but
     * "Line" throws because matching is exact.
     */
    public static HCIHimFilterType fromValue(String value) {
        HCIHimFilterType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
