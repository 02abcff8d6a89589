/*
 * Enumerates client ids, each bound to the exact string used on the wire, with a static map that
 * turns such a string back into its constant. Most constants share their wire string with their
 * identifier. Where the string has a hyphen, which no Java identifier may contain, the identifier
 * uses an underscore instead, so the identifier and the wire form differ.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIClientId {

    @SerializedName("ARRIVA")
    ARRIVA("ARRIVA"),
    @SerializedName("AVV_AACHEN")
    AVV_AACHEN("AVV_AACHEN"),
    @SerializedName("BART")
    BART("BART"),
    @SerializedName("BVG")
    BVG("BVG"),
    @SerializedName("CDT")
    CDT("CDT"),
    @SerializedName("CFL")
    CFL("CFL"),
    @SerializedName("CMTA")
    CMTA("CMTA"),
    @SerializedName("DART")
    DART("DART"),
    @SerializedName("DB")
    DB("DB"),
    /**
     * An example of a differing pair: the identifier DB_REGIO maps to the string DB-REGIO, so
     * fromValue("DB-REGIO") returns this constant while fromValue("DB_REGIO") throws.
     */
    @SerializedName("DB-REGIO")
    DB_REGIO("DB-REGIO"),
    @SerializedName("DB-REGIO-AVV")
    DB_REGIO_AVV("DB-REGIO-AVV"),
    @SerializedName("DB-REGIO-BNAV")
    DB_REGIO_BNAV("DB-REGIO-BNAV"),
    @SerializedName("DB-REGIO-MVV")
    DB_REGIO_MVV("DB-REGIO-MVV"),
    @SerializedName("DB-REGIO-NRW")
    DB_REGIO_NRW("DB-REGIO-NRW"),
    @SerializedName("DB-REGIO-VGN")
    DB_REGIO_VGN("DB-REGIO-VGN"),
    @SerializedName("DB-REGIO-VRN")
    DB_REGIO_VRN("DB-REGIO-VRN"),
    @SerializedName("DB-REGIO-VRS")
    DB_REGIO_VRS("DB-REGIO-VRS"),
    @SerializedName("DB-REGIO-VVO")
    DB_REGIO_VVO("DB-REGIO-VVO"),
    @SerializedName("DB-REGIO-VVS")
    DB_REGIO_VVS("DB-REGIO-VVS"),
    @SerializedName("DB-UK-WEBTIS")
    DB_UK_WEBTIS("DB-UK-WEBTIS"),
    @SerializedName("DBZUGRADARNETZ")
    DBZUGRADARNETZ("DBZUGRADARNETZ"),
    @SerializedName("DK")
    DK("DK"),
    @SerializedName("DSB")
    DSB("DSB"),
    @SerializedName("DUBAI")
    DUBAI("DUBAI"),
    @SerializedName("ECONNECT")
    ECONNECT("ECONNECT"),
    @SerializedName("EMMA")
    EMMA("EMMA"),
    @SerializedName("TALNOLOR")
    TALNOLOR("TALNOLOR"),
    @SerializedName("HAPP")
    HAPP("HAPP"),
    @SerializedName("HVV")
    HVV("HVV"),
    @SerializedName("INVG")
    INVG("INVG"),
    @SerializedName("IRISHRAIL")
    IRISHRAIL("IRISHRAIL"),
    @SerializedName("JTMT")
    JTMT("JTMT"),
    @SerializedName("LOROL")
    LOROL("LOROL"),
    @SerializedName("MMILUX")
    MMILUX("MMILUX"),
    @SerializedName("MOOBILPLUS")
    MOOBILPLUS("MOOBILPLUS"),
    @SerializedName("NAHSH")
    NAHSH("NAHSH"),
    @SerializedName("NASA")
    NASA("NASA"),
    @SerializedName("NOKIA")
    NOKIA("NOKIA"),
    @SerializedName("NRI")
    NRI("NRI"),
    @SerializedName("NSB")
    NSB("NSB"),
    @SerializedName("NVV")
    NVV("NVV"),
    /**
     * Here the underscore is part of the wire string itself, so fromValue("NYC_HB") succeeds; the
     * identifier and the string match, as they do for plain names.
     */
    @SerializedName("NYC_HB")
    NYC_HB("NYC_HB"),
    @SerializedName("NYC_WW")
    NYC_WW("NYC_WW"),
    @SerializedName("OEBB")
    OEBB("OEBB"),
    @SerializedName("POSTAUTO")
    POSTAUTO("POSTAUTO"),
    @SerializedName("RMV")
    RMV("RMV"),
    @SerializedName("RMV-NAMO")
    RMV_NAMO("RMV-NAMO"),
    @SerializedName("RSAG")
    RSAG("RSAG"),
    @SerializedName("SAMTRAFIKEN")
    SAMTRAFIKEN("SAMTRAFIKEN"),
    @SerializedName("SBB")
    SBB("SBB"),
    @SerializedName("SBB-HAP")
    SBB_HAP("SBB-HAP"),
    @SerializedName("SBB-ZPS")
    SBB_ZPS("SBB-ZPS"),
    @SerializedName("SITKOL")
    SITKOL("SITKOL"),
    @SerializedName("SL")
    SL("SL"),
    @SerializedName("SNCB")
    SNCB("SNCB"),
    @SerializedName("SNCF")
    SNCF("SNCF"),
    @SerializedName("SNCF_LIVEMAP")
    SNCF_LIVEMAP("SNCF_LIVEMAP"),
    @SerializedName("SWO")
    SWO("SWO"),
    @SerializedName("S_BAHN_BERLIN")
    S_BAHN_BERLIN("S_BAHN_BERLIN"),
    @SerializedName("TRAFIKEN")
    TRAFIKEN("TRAFIKEN"),
    @SerializedName("TURKU")
    TURKU("TURKU"),
    @SerializedName("TWMETRO")
    TWMETRO("TWMETRO"),
    @SerializedName("VAO")
    VAO("VAO"),
    @SerializedName("VASTTRAFIK")
    VASTTRAFIK("VASTTRAFIK"),
    @SerializedName("VBB")
    VBB("VBB"),
    @SerializedName("VBN")
    VBN("VBN"),
    @SerializedName("VEJ")
    VEJ("VEJ"),
    @SerializedName("VMT")
    VMT("VMT"),
    @SerializedName("VOR")
    VOR("VOR"),
    @SerializedName("VSN")
    VSN("VSN"),
    @SerializedName("VVW")
    VVW("VVW"),
    @SerializedName("ZVV")
    ZVV("ZVV");
    /**
     * Holds the wire string. toString returns it, so DB_REGIO prints as DB-REGIO while name()
     * still gives DB_REGIO, and valueOf accepts only the identifier form.
     */
    private final String value;
    private static Map<String, HCIClientId> constants = new HashMap<String, HCIClientId>();

    static {
        // Built once at class load, after every constant exists; values() lists each constant, so
        // each wire string gets its own map entry.
        for (HCIClientId c: HCIClientId.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientId(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string rather than the identifier, so for the hyphenated constants the
     * output differs from name().
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Looks the string up exactly and case-sensitively; a miss, including null, throws
     * IllegalArgumentException carrying the rejected string as its message.
     */
    public static HCIClientId fromValue(String value) {
        HCIClientId constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
