/*
 * Maps each tag string used in the JSON model to a Java constant and back. Every constant carries
 * its wire string twice: once in @SerializedName for the JSON serializer, and once as the
 * constructor argument stored in value. The static block then indexes all constants by that value
 * in CONSTANTS, which fromValue reads; toString hands the same string back out. CONSTANTS is
 * filled once during class initialisation, before any caller can reach fromValue, and the shown
 * code never changes it afterwards.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants are listed in order of their wire strings, so related strings sit next to each other.
 * Reordering them changes ordinal() and compareTo results, though not the JSON form or fromValue.
 */
public enum HCIMessageTagType {
    @SerializedName("RES_CON_FTR")
    RES_CON_FTR("RES_CON_FTR"),
    /**
     * For every _H_n constant the Java name puts an underscore before the digit while the wire
     * string does not. So name() gives RES_CON_FTR_H_1 but toString() gives RES_CON_FTR_H1, and
     * only the latter is accepted by fromValue.
     */
    @SerializedName("RES_CON_FTR_H1")
    RES_CON_FTR_H_1("RES_CON_FTR_H1"),
    @SerializedName("RES_CON_FTR_H2")
    RES_CON_FTR_H_2("RES_CON_FTR_H2"),
    @SerializedName("RES_CON_FTR_H3")
    RES_CON_FTR_H_3("RES_CON_FTR_H3"),
    @SerializedName("RES_CON_FTR_L")
    RES_CON_FTR_L("RES_CON_FTR_L"),
    @SerializedName("RES_CON_HDR")
    RES_CON_HDR("RES_CON_HDR"),
    @SerializedName("RES_CON_HDR_H1")
    RES_CON_HDR_H_1("RES_CON_HDR_H1"),
    @SerializedName("RES_CON_HDR_H2")
    RES_CON_HDR_H_2("RES_CON_HDR_H2"),
    @SerializedName("RES_CON_HDR_H3")
    RES_CON_HDR_H_3("RES_CON_HDR_H3"),
    @SerializedName("RES_CON_HDR_L")
    RES_CON_HDR_L("RES_CON_HDR_L"),
    /**
     * The RES_FLY_JNY block repeats the same five-entry pattern: a bare string, three _H variants
     * and an _L variant. A string such as RES_FLY_JNY_H4 has no constant, and fromValue throws for
     * it.
     */
    @SerializedName("RES_FLY_JNY")
    RES_FLY_JNY("RES_FLY_JNY"),
    @SerializedName("RES_FLY_JNY_H1")
    RES_FLY_JNY_H_1("RES_FLY_JNY_H1"),
    @SerializedName("RES_FLY_JNY_H2")
    RES_FLY_JNY_H_2("RES_FLY_JNY_H2"),
    @SerializedName("RES_FLY_JNY_H3")
    RES_FLY_JNY_H_3("RES_FLY_JNY_H3"),
    @SerializedName("RES_FLY_JNY_L")
    RES_FLY_JNY_L("RES_FLY_JNY_L"),
    @SerializedName("RES_FLY_LOC")
    RES_FLY_LOC("RES_FLY_LOC"),
    @SerializedName("RES_FLY_LOC_H1")
    RES_FLY_LOC_H_1("RES_FLY_LOC_H1"),
    @SerializedName("RES_FLY_LOC_H2")
    RES_FLY_LOC_H_2("RES_FLY_LOC_H2"),
    @SerializedName("RES_FLY_LOC_H3")
    RES_FLY_LOC_H_3("RES_FLY_LOC_H3"),
    @SerializedName("RES_FLY_LOC_L")
    RES_FLY_LOC_L("RES_FLY_LOC_L"),
    @SerializedName("RES_GLB_FTR")
    RES_GLB_FTR("RES_GLB_FTR"),
    @SerializedName("RES_GLB_FTR_H1")
    RES_GLB_FTR_H_1("RES_GLB_FTR_H1"),
    @SerializedName("RES_GLB_FTR_H2")
    RES_GLB_FTR_H_2("RES_GLB_FTR_H2"),
    @SerializedName("RES_GLB_FTR_H3")
    RES_GLB_FTR_H_3("RES_GLB_FTR_H3"),
    @SerializedName("RES_GLB_FTR_L")
    RES_GLB_FTR_L("RES_GLB_FTR_L"),
    @SerializedName("RES_GLB_HDR")
    RES_GLB_HDR("RES_GLB_HDR"),
    @SerializedName("RES_GLB_HDR_H1")
    RES_GLB_HDR_H_1("RES_GLB_HDR_H1"),
    @SerializedName("RES_GLB_HDR_H2")
    RES_GLB_HDR_H_2("RES_GLB_HDR_H2"),
    @SerializedName("RES_GLB_HDR_H3")
    RES_GLB_HDR_H_3("RES_GLB_HDR_H3"),
    @SerializedName("RES_GLB_HDR_L")
    RES_GLB_HDR_L("RES_GLB_HDR_L"),
    /**
     * RES_JNY_DTL and its variants come between RES_JNY and RES_JNY_H1 only because "RES_JNY_D"
     * sorts before "RES_JNY_H". They are separate constants, not members of RES_JNY.
     */
    @SerializedName("RES_JNY")
    RES_JNY("RES_JNY"),
    @SerializedName("RES_JNY_DTL")
    RES_JNY_DTL("RES_JNY_DTL"),
    @SerializedName("RES_JNY_DTL_H1")
    RES_JNY_DTL_H_1("RES_JNY_DTL_H1"),
    @SerializedName("RES_JNY_DTL_H2")
    RES_JNY_DTL_H_2("RES_JNY_DTL_H2"),
    @SerializedName("RES_JNY_DTL_H3")
    RES_JNY_DTL_H_3("RES_JNY_DTL_H3"),
    @SerializedName("RES_JNY_DTL_L")
    RES_JNY_DTL_L("RES_JNY_DTL_L"),
    @SerializedName("RES_JNY_H1")
    RES_JNY_H_1("RES_JNY_H1"),
    @SerializedName("RES_JNY_H2")
    RES_JNY_H_2("RES_JNY_H2"),
    @SerializedName("RES_JNY_H3")
    RES_JNY_H_3("RES_JNY_H3"),
    @SerializedName("RES_JNY_L")
    RES_JNY_L("RES_JNY_L"),
    @SerializedName("RES_LOC")
    RES_LOC("RES_LOC"),
    /**
     * Not every string has the full set of variants. RES_LOC_CAP_L exists without a bare
     * RES_LOC_CAP, so fromValue("RES_LOC_CAP") throws even though the _L form is accepted.
     */
    @SerializedName("RES_LOC_CAP_L")
    RES_LOC_CAP_L("RES_LOC_CAP_L"),
    @SerializedName("RES_LOC_DTL")
    RES_LOC_DTL("RES_LOC_DTL"),
    @SerializedName("RES_LOC_DTL_H1")
    RES_LOC_DTL_H_1("RES_LOC_DTL_H1"),
    @SerializedName("RES_LOC_DTL_H2")
    RES_LOC_DTL_H_2("RES_LOC_DTL_H2"),
    @SerializedName("RES_LOC_DTL_H3")
    RES_LOC_DTL_H_3("RES_LOC_DTL_H3"),
    @SerializedName("RES_LOC_DTL_L")
    RES_LOC_DTL_L("RES_LOC_DTL_L"),
    /**
     * RES_LOC_FLY_WEB and the _WEB entries below it have no _H or _L variants. Their _FTR and _HDR
     * forms put that part last, so "RES_LOC_WEB_FTR" resolves while "RES_LOC_FTR_WEB" does not.
     */
    @SerializedName("RES_LOC_FLY_WEB")
    RES_LOC_FLY_WEB("RES_LOC_FLY_WEB"),
    @SerializedName("RES_LOC_H1")
    RES_LOC_H_1("RES_LOC_H1"),
    @SerializedName("RES_LOC_H2")
    RES_LOC_H_2("RES_LOC_H2"),
    @SerializedName("RES_LOC_H3")
    RES_LOC_H_3("RES_LOC_H3"),
    @SerializedName("RES_LOC_L")
    RES_LOC_L("RES_LOC_L"),
    @SerializedName("RES_LOC_WEB")
    RES_LOC_WEB("RES_LOC_WEB"),
    @SerializedName("RES_LOC_WEB_FTR")
    RES_LOC_WEB_FTR("RES_LOC_WEB_FTR"),
    @SerializedName("RES_LOC_WEB_HDR")
    RES_LOC_WEB_HDR("RES_LOC_WEB_HDR"),
    @SerializedName("RES_NAV")
    RES_NAV("RES_NAV"),
    @SerializedName("RES_NAV_H1")
    RES_NAV_H_1("RES_NAV_H1"),
    @SerializedName("RES_NAV_H2")
    RES_NAV_H_2("RES_NAV_H2"),
    @SerializedName("RES_NAV_H3")
    RES_NAV_H_3("RES_NAV_H3"),
    @SerializedName("RES_NAV_L")
    RES_NAV_L("RES_NAV_L"),
    @SerializedName("RES_PROD_FTR")
    RES_PROD_FTR("RES_PROD_FTR"),
    @SerializedName("RES_PROD_FTR_H1")
    RES_PROD_FTR_H_1("RES_PROD_FTR_H1"),
    @SerializedName("RES_PROD_FTR_H2")
    RES_PROD_FTR_H_2("RES_PROD_FTR_H2"),
    @SerializedName("RES_PROD_FTR_H3")
    RES_PROD_FTR_H_3("RES_PROD_FTR_H3"),
    @SerializedName("RES_PROD_FTR_L")
    RES_PROD_FTR_L("RES_PROD_FTR_L"),
    @SerializedName("RES_PROD_HDR")
    RES_PROD_HDR("RES_PROD_HDR"),
    @SerializedName("RES_PROD_HDR_H1")
    RES_PROD_HDR_H_1("RES_PROD_HDR_H1"),
    @SerializedName("RES_PROD_HDR_H2")
    RES_PROD_HDR_H_2("RES_PROD_HDR_H2"),
    @SerializedName("RES_PROD_HDR_H3")
    RES_PROD_HDR_H_3("RES_PROD_HDR_H3"),
    @SerializedName("RES_PROD_HDR_L")
    RES_PROD_HDR_L("RES_PROD_HDR_L"),
    /**
     * RES_PROD_ICON_L and RES_PUSH_L each exist only in the _L form; there is no bare or _H
     * variant to fall back on.
     */
    @SerializedName("RES_PROD_ICON_L")
    RES_PROD_ICON_L("RES_PROD_ICON_L"),
    @SerializedName("RES_PUSH_L")
    RES_PUSH_L("RES_PUSH_L"),
    @SerializedName("RES_SEC_FTR")
    RES_SEC_FTR("RES_SEC_FTR"),
    @SerializedName("RES_SEC_FTR_H1")
    RES_SEC_FTR_H_1("RES_SEC_FTR_H1"),
    @SerializedName("RES_SEC_FTR_H2")
    RES_SEC_FTR_H_2("RES_SEC_FTR_H2"),
    @SerializedName("RES_SEC_FTR_H3")
    RES_SEC_FTR_H_3("RES_SEC_FTR_H3"),
    @SerializedName("RES_SEC_FTR_L")
    RES_SEC_FTR_L("RES_SEC_FTR_L"),
    @SerializedName("RES_SEC_HDR")
    RES_SEC_HDR("RES_SEC_HDR"),
    @SerializedName("RES_SEC_HDR_H1")
    RES_SEC_HDR_H_1("RES_SEC_HDR_H1"),
    @SerializedName("RES_SEC_HDR_H2")
    RES_SEC_HDR_H_2("RES_SEC_HDR_H2"),
    @SerializedName("RES_SEC_HDR_H3")
    RES_SEC_HDR_H_3("RES_SEC_HDR_H3"),
    @SerializedName("RES_SEC_HDR_L")
    RES_SEC_HDR_L("RES_SEC_HDR_L"),
    @SerializedName("RES_SEC_WEB")
    RES_SEC_WEB("RES_SEC_WEB"),
    @SerializedName("RES_SEC_WEB_FTR")
    RES_SEC_WEB_FTR("RES_SEC_WEB_FTR"),
    @SerializedName("RES_SEC_WEB_HDR")
    RES_SEC_WEB_HDR("RES_SEC_WEB_HDR"),
    @SerializedName("RES_STB")
    RES_STB("RES_STB"),
    @SerializedName("RES_STB_H1")
    RES_STB_H_1("RES_STB_H1"),
    @SerializedName("RES_STB_H2")
    RES_STB_H_2("RES_STB_H2"),
    @SerializedName("RES_STB_H3")
    RES_STB_H_3("RES_STB_H3"),
    @SerializedName("RES_STB_L")
    RES_STB_L("RES_STB_L"),
    @SerializedName("RES_TRF_FTR")
    RES_TRF_FTR("RES_TRF_FTR"),
    @SerializedName("RES_TRF_FTR_H1")
    RES_TRF_FTR_H_1("RES_TRF_FTR_H1"),
    @SerializedName("RES_TRF_FTR_H2")
    RES_TRF_FTR_H_2("RES_TRF_FTR_H2"),
    @SerializedName("RES_TRF_FTR_H3")
    RES_TRF_FTR_H_3("RES_TRF_FTR_H3"),
    @SerializedName("RES_TRF_FTR_L")
    RES_TRF_FTR_L("RES_TRF_FTR_L"),
    @SerializedName("RES_TRF_HDR")
    RES_TRF_HDR("RES_TRF_HDR"),
    @SerializedName("RES_TRF_HDR_H1")
    RES_TRF_HDR_H_1("RES_TRF_HDR_H1"),
    @SerializedName("RES_TRF_HDR_H2")
    RES_TRF_HDR_H_2("RES_TRF_HDR_H2"),
    @SerializedName("RES_TRF_HDR_H3")
    RES_TRF_HDR_H_3("RES_TRF_HDR_H3"),
    @SerializedName("RES_TRF_HDR_L")
    RES_TRF_HDR_L("RES_TRF_HDR_L"),
    @SerializedName("RES_WEB")
    RES_WEB("RES_WEB"),
    @SerializedName("RES_WEB_FTR")
    RES_WEB_FTR("RES_WEB_FTR"),
    @SerializedName("RES_WEB_HDR")
    RES_WEB_HDR("RES_WEB_HDR"),
    /**
     * The SUM_ entries repeat the RES_ naming patterns under a second prefix. Lookups match the
     * whole string, so a RES_ string never resolves to a SUM_ constant or the reverse.
     */
    @SerializedName("SUM_CLU_FTR")
    SUM_CLU_FTR("SUM_CLU_FTR"),
    @SerializedName("SUM_CLU_FTR_H1")
    SUM_CLU_FTR_H_1("SUM_CLU_FTR_H1"),
    @SerializedName("SUM_CLU_FTR_H2")
    SUM_CLU_FTR_H_2("SUM_CLU_FTR_H2"),
    @SerializedName("SUM_CLU_FTR_H3")
    SUM_CLU_FTR_H_3("SUM_CLU_FTR_H3"),
    @SerializedName("SUM_CLU_FTR_L")
    SUM_CLU_FTR_L("SUM_CLU_FTR_L"),
    @SerializedName("SUM_CLU_HDR")
    SUM_CLU_HDR("SUM_CLU_HDR"),
    @SerializedName("SUM_CLU_HDR_H1")
    SUM_CLU_HDR_H_1("SUM_CLU_HDR_H1"),
    @SerializedName("SUM_CLU_HDR_H2")
    SUM_CLU_HDR_H_2("SUM_CLU_HDR_H2"),
    @SerializedName("SUM_CLU_HDR_H3")
    SUM_CLU_HDR_H_3("SUM_CLU_HDR_H3"),
    @SerializedName("SUM_CLU_HDR_L")
    SUM_CLU_HDR_L("SUM_CLU_HDR_L"),
    @SerializedName("SUM_CON_CAP_L")
    SUM_CON_CAP_L("SUM_CON_CAP_L"),
    @SerializedName("SUM_CON_FTR")
    SUM_CON_FTR("SUM_CON_FTR"),
    @SerializedName("SUM_CON_FTR_H1")
    SUM_CON_FTR_H_1("SUM_CON_FTR_H1"),
    @SerializedName("SUM_CON_FTR_H2")
    SUM_CON_FTR_H_2("SUM_CON_FTR_H2"),
    @SerializedName("SUM_CON_FTR_H3")
    SUM_CON_FTR_H_3("SUM_CON_FTR_H3"),
    @SerializedName("SUM_CON_FTR_L")
    SUM_CON_FTR_L("SUM_CON_FTR_L"),
    @SerializedName("SUM_CON_HDR")
    SUM_CON_HDR("SUM_CON_HDR"),
    @SerializedName("SUM_CON_HDR_H1")
    SUM_CON_HDR_H_1("SUM_CON_HDR_H1"),
    @SerializedName("SUM_CON_HDR_H2")
    SUM_CON_HDR_H_2("SUM_CON_HDR_H2"),
    @SerializedName("SUM_CON_HDR_H3")
    SUM_CON_HDR_H_3("SUM_CON_HDR_H3"),
    @SerializedName("SUM_CON_HDR_L")
    SUM_CON_HDR_L("SUM_CON_HDR_L"),
    @SerializedName("SUM_GLB_FTR")
    SUM_GLB_FTR("SUM_GLB_FTR"),
    @SerializedName("SUM_GLB_FTR_H1")
    SUM_GLB_FTR_H_1("SUM_GLB_FTR_H1"),
    @SerializedName("SUM_GLB_FTR_H2")
    SUM_GLB_FTR_H_2("SUM_GLB_FTR_H2"),
    @SerializedName("SUM_GLB_FTR_H3")
    SUM_GLB_FTR_H_3("SUM_GLB_FTR_H3"),
    @SerializedName("SUM_GLB_FTR_L")
    SUM_GLB_FTR_L("SUM_GLB_FTR_L"),
    @SerializedName("SUM_GLB_HDR")
    SUM_GLB_HDR("SUM_GLB_HDR"),
    @SerializedName("SUM_GLB_HDR_H1")
    SUM_GLB_HDR_H_1("SUM_GLB_HDR_H1"),
    @SerializedName("SUM_GLB_HDR_H2")
    SUM_GLB_HDR_H_2("SUM_GLB_HDR_H2"),
    @SerializedName("SUM_GLB_HDR_H3")
    SUM_GLB_HDR_H_3("SUM_GLB_HDR_H3"),
    @SerializedName("SUM_GLB_HDR_L")
    SUM_GLB_HDR_L("SUM_GLB_HDR_L"),
    /**
     * The SUM_HOME_ strings exist only with the _L ending, like the standalone _L entries above.
     */
    @SerializedName("SUM_HOME_CON_L")
    SUM_HOME_CON_L("SUM_HOME_CON_L"),
    @SerializedName("SUM_HOME_JNY_L")
    SUM_HOME_JNY_L("SUM_HOME_JNY_L"),
    @SerializedName("SUM_HOME_LOC_L")
    SUM_HOME_LOC_L("SUM_HOME_LOC_L"),
    @SerializedName("SUM_HOME_STB_L")
    SUM_HOME_STB_L("SUM_HOME_STB_L"),
    @SerializedName("SUM_JNY")
    SUM_JNY("SUM_JNY"),
    @SerializedName("SUM_JNY_H1")
    SUM_JNY_H_1("SUM_JNY_H1"),
    @SerializedName("SUM_JNY_H2")
    SUM_JNY_H_2("SUM_JNY_H2"),
    @SerializedName("SUM_JNY_H3")
    SUM_JNY_H_3("SUM_JNY_H3"),
    @SerializedName("SUM_JNY_L")
    SUM_JNY_L("SUM_JNY_L"),
    @SerializedName("SUM_LOC")
    SUM_LOC("SUM_LOC"),
    @SerializedName("SUM_LOC_H1")
    SUM_LOC_H_1("SUM_LOC_H1"),
    @SerializedName("SUM_LOC_H2")
    SUM_LOC_H_2("SUM_LOC_H2"),
    @SerializedName("SUM_LOC_H3")
    SUM_LOC_H_3("SUM_LOC_H3"),
    @SerializedName("SUM_LOC_L")
    SUM_LOC_L("SUM_LOC_L"),
    @SerializedName("SUM_PROD_ICON_L")
    SUM_PROD_ICON_L("SUM_PROD_ICON_L"),
    @SerializedName("SUM_SEC")
    SUM_SEC("SUM_SEC"),
    @SerializedName("SUM_SEC_H1")
    SUM_SEC_H_1("SUM_SEC_H1"),
    @SerializedName("SUM_SEC_H2")
    SUM_SEC_H_2("SUM_SEC_H2"),
    @SerializedName("SUM_SEC_H3")
    SUM_SEC_H_3("SUM_SEC_H3"),
    @SerializedName("SUM_SEC_L")
    SUM_SEC_L("SUM_SEC_L"),
    @SerializedName("SUM_STB")
    SUM_STB("SUM_STB"),
    @SerializedName("SUM_STB_H1")
    SUM_STB_H_1("SUM_STB_H1"),
    @SerializedName("SUM_STB_H2")
    SUM_STB_H_2("SUM_STB_H2"),
    @SerializedName("SUM_STB_H3")
    SUM_STB_H_3("SUM_STB_H3"),
    @SerializedName("SUM_STB_L")
    SUM_STB_L("SUM_STB_L"),
    @SerializedName("SUM_TRF_FTR")
    SUM_TRF_FTR("SUM_TRF_FTR"),
    @SerializedName("SUM_TRF_FTR_H1")
    SUM_TRF_FTR_H_1("SUM_TRF_FTR_H1"),
    @SerializedName("SUM_TRF_FTR_H2")
    SUM_TRF_FTR_H_2("SUM_TRF_FTR_H2"),
    @SerializedName("SUM_TRF_FTR_H3")
    SUM_TRF_FTR_H_3("SUM_TRF_FTR_H3"),
    @SerializedName("SUM_TRF_FTR_L")
    SUM_TRF_FTR_L("SUM_TRF_FTR_L"),
    @SerializedName("SUM_TRF_HDR")
    SUM_TRF_HDR("SUM_TRF_HDR"),
    @SerializedName("SUM_TRF_HDR_H1")
    SUM_TRF_HDR_H_1("SUM_TRF_HDR_H1"),
    @SerializedName("SUM_TRF_HDR_H2")
    SUM_TRF_HDR_H_2("SUM_TRF_HDR_H2"),
    @SerializedName("SUM_TRF_HDR_H3")
    SUM_TRF_HDR_H_3("SUM_TRF_HDR_H3"),
    @SerializedName("SUM_TRF_HDR_L")
    SUM_TRF_HDR_L("SUM_TRF_HDR_L"),
    /**
     * UNDEF is an ordinary constant reached only through the exact string "UNDEF". An unknown
     * string does not fall back to it; fromValue throws instead.
     */
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    /**
     * Keyed by the wire string rather than name(), which is what lets the _H_n constants be found
     * by their underscore-free strings.
     */
    private final static Map<String, HCIMessageTagType> CONSTANTS = new HashMap<String, HCIMessageTagType>();

    static {
        // Enum static initialisers run after all constants are constructed, so values() is
        // complete here. The constructor cannot register itself in CONSTANTS because the map does
        // not exist yet while constants are being built.
        for (HCIMessageTagType c : values()) {
            // If two constants ever shared a string, put would keep only the later one, and
            // fromValue would never return the earlier one.
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * Holds the wire string and is read by toString and by the static block when CONSTANTS is
     * filled.
     */
    private final String value;

    HCIMessageTagType(String value) {
        this.value = value;
    }

    
    /**
     * Returns the wire string rather than the Java name, so string concatenation and logging show
     * RES_CON_FTR_H1, not RES_CON_FTR_H_1.
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Resolves by exact, case-sensitive match against CONSTANTS. For example,
     * fromValue("RES_CON_FTR_H1") returns RES_CON_FTR_H_1, while Enum.valueOf with that same
     * string throws because no constant has that name. Lowercase input also throws.
     */
    public static HCIMessageTagType fromValue(String value) {
        HCIMessageTagType constant = CONSTANTS.get(value);
        // A missing key yields null from HashMap.get, including for a null argument, so every
        // unmatched input reaches the throw.
        if (constant == null) {
            // The exception message is the rejected input itself, which is null when null was
            // passed.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
