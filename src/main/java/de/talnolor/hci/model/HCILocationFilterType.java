/*
 * Enum of thirty-eight constants, each carrying the same string as its name and its
 * @SerializedName, so toString yields that string and fromValue turns it back into the constant.
 * Eight stand alone, and the other thirty form six prefix families, ROUP, ROUS, ROU, SLCTP, SLCTS
 * and SLCT, each with the suffixes _A, _N, _S, _V and _Z.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationFilterType {

    @SerializedName("ATTRL")
    ATTRL("ATTRL"), @SerializedName("ATTRP")
    ATTRP("ATTRP"), @SerializedName("INFOTEXT")
    INFOTEXT("INFOTEXT"), @SerializedName("LID")
    LID("LID"), @SerializedName("META")
    META("META"), @SerializedName("NGR")
    NGR("NGR"), @SerializedName("PLATF")
    PLATF("PLATF"), @SerializedName("PROD")
    PROD("PROD"), @SerializedName("ROUP_A")
    ROUP_A("ROUP_A"), @SerializedName("ROUP_N")
    ROUP_N("ROUP_N"), @SerializedName("ROUP_S")
    ROUP_S("ROUP_S"), @SerializedName("ROUP_V")
    ROUP_V("ROUP_V"), @SerializedName("ROUP_Z")
    ROUP_Z("ROUP_Z"), @SerializedName("ROUS_A")
    ROUS_A("ROUS_A"), @SerializedName("ROUS_N")
    ROUS_N("ROUS_N"), @SerializedName("ROUS_S")
    ROUS_S("ROUS_S"), @SerializedName("ROUS_V")
    ROUS_V("ROUS_V"), @SerializedName("ROUS_Z")
    ROUS_Z("ROUS_Z"), @SerializedName("ROU_A")
    ROU_A("ROU_A"), @SerializedName("ROU_N")
    ROU_N("ROU_N"), @SerializedName("ROU_S")
    ROU_S("ROU_S"), @SerializedName("ROU_V")
    ROU_V("ROU_V"), @SerializedName("ROU_Z")
    ROU_Z("ROU_Z"), @SerializedName("SLCTP_A")
    SLCTP_A("SLCTP_A"), @SerializedName("SLCTP_N")
    SLCTP_N("SLCTP_N"), @SerializedName("SLCTP_S")
    SLCTP_S("SLCTP_S"), @SerializedName("SLCTP_V")
    SLCTP_V("SLCTP_V"), @SerializedName("SLCTP_Z")
    SLCTP_Z("SLCTP_Z"), @SerializedName("SLCTS_A")
    SLCTS_A("SLCTS_A"), @SerializedName("SLCTS_N")
    SLCTS_N("SLCTS_N"), @SerializedName("SLCTS_S")
    SLCTS_S("SLCTS_S"), @SerializedName("SLCTS_V")
    SLCTS_V("SLCTS_V"), @SerializedName("SLCTS_Z")
    SLCTS_Z("SLCTS_Z"), @SerializedName("SLCT_A")
    SLCT_A("SLCT_A"), @SerializedName("SLCT_N")
    SLCT_N("SLCT_N"), @SerializedName("SLCT_S")
    SLCT_S("SLCT_S"), @SerializedName("SLCT_V")
    SLCT_V("SLCT_V"), @SerializedName("SLCT_Z")
    SLCT_Z("SLCT_Z");
    private final static Map<String, HCILocationFilterType> CONSTANTS = new HashMap<>();

    static {
        for (HCILocationFilterType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCILocationFilterType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * fromValue("SLCT_V") returns SLCT_V through the map, while a near miss such as "SLCT_v" or
     * "SLCT" has no entry and throws IllegalArgumentException carrying the input.
     */
    public static HCILocationFilterType fromValue(String value) {
        HCILocationFilterType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
