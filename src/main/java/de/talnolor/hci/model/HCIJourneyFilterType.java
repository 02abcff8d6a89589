/*
 * Enumerates thirty journey filter types whose JSON names, wire strings and Java names are
 * identical, and resolves a wire string back to its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyFilterType {

    @SerializedName("ADM")
    ADM("ADM"),
    @SerializedName("ATTRF")
    ATTRF("ATTRF"),
    @SerializedName("ATTRJ")
    ATTRJ("ATTRJ"),
    @SerializedName("ATTRL")
    ATTRL("ATTRL"),
    @SerializedName("BC")
    BC("BC"),
    @SerializedName("CAT")
    CAT("CAT"),
    @SerializedName("COUCH")
    COUCH("COUCH"),
    /**
     * The underscore is part of the wire string itself, so fromValue("CTX_RECON") resolves and a
     * hyphenated spelling throws.
     */
    @SerializedName("CTX_RECON")
    CTX_RECON("CTX_RECON"),
    @SerializedName("DFLG")
    DFLG("DFLG"),
    @SerializedName("DID")
    DID("DID"),
    @SerializedName("DIRECT")
    DIRECT("DIRECT"),
    @SerializedName("FIDO")
    FIDO("FIDO"),
    @SerializedName("GISPROD")
    GISPROD("GISPROD"),
    @SerializedName("GROUP")
    GROUP("GROUP"),
    @SerializedName("INFOTEXTS")
    INFOTEXTS("INFOTEXTS"),
    @SerializedName("JID")
    JID("JID"),
    @SerializedName("LID")
    LID("LID"),
    @SerializedName("LINE")
    LINE("LINE"),
    @SerializedName("LINEID")
    LINEID("LINEID"),
    @SerializedName("META")
    META("META"),
    @SerializedName("NAME")
    NAME("NAME"),
    @SerializedName("NUM")
    NUM("NUM"),
    @SerializedName("OP")
    OP("OP"),
    @SerializedName("PARAM")
    PARAM("PARAM"),
    @SerializedName("PID")
    PID("PID"),
    @SerializedName("PROD")
    PROD("PROD"),
    @SerializedName("ROUTE")
    ROUTE("ROUTE"),
    @SerializedName("SLEEP")
    SLEEP("SLEEP"),
    @SerializedName("STATIONS")
    STATIONS("STATIONS"),
    @SerializedName("UIC")
    UIC("UIC");
    /**
     * Returned by toString, so printing a constant yields its wire string; the map below is keyed
     * by it.
     */
    private final String value;
    private static Map<String, HCIJourneyFilterType> constants = new HashMap<String, HCIJourneyFilterType>();

    static {
        // Runs in a static block because an enum constructor cannot reach static fields; values()
        // already holds all thirty constants, and since the strings are distinct no entry
        // overwrites another.
        for (HCIJourneyFilterType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyFilterType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Case-sensitive lookup: "LINE" gives LINE, while "line" or null throws
     * IllegalArgumentException whose message is the input.
     */
    public static HCIJourneyFilterType fromValue(String value) {
        HCIJourneyFilterType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
