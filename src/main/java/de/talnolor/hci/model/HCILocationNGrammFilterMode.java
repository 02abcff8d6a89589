/*
 * Maps filter-mode codes, each identical to its constant's name and its @SerializedName, to enum
 * constants in both directions. A static block fills a lookup map once at class load, after all
 * constants exist. fromValue then turns an incoming code string back into a constant, and toString
 * gives the code out again, so fromValue(m.toString()) returns m for every constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationNGrammFilterMode {

    @SerializedName("DIST_ATTR") DIST_ATTR("DIST_ATTR"),
    @SerializedName("DIST_INFO") DIST_INFO("DIST_INFO"),
    @SerializedName("DIST_PERI") DIST_PERI("DIST_PERI"),
    @SerializedName("DIST_PERI_REQ") DIST_PERI_REQ("DIST_PERI_REQ"),
    @SerializedName("DIST_RNG") DIST_RNG("DIST_RNG"),
    @SerializedName("DIST_STNR") DIST_STNR("DIST_STNR"),
    @SerializedName("DIST_STNR_PREF") DIST_STNR_PREF("DIST_STNR_PREF"),
    @SerializedName("EXCL_ATTR") EXCL_ATTR("EXCL_ATTR"),
    @SerializedName("EXCL_INFO") EXCL_INFO("EXCL_INFO"),
    @SerializedName("EXCL_META") EXCL_META("EXCL_META"),
    @SerializedName("EXCL_PERI") EXCL_PERI("EXCL_PERI"),
    @SerializedName("EXCL_PERI_REQ") EXCL_PERI_REQ("EXCL_PERI_REQ"),
    @SerializedName("EXCL_RNG") EXCL_RNG("EXCL_RNG"),
    @SerializedName("EXCL_STNR") EXCL_STNR("EXCL_STNR"),
    @SerializedName("EXCL_STNR_PREF") EXCL_STNR_PREF("EXCL_STNR_PREF"),
    @SerializedName("ONLY_META") ONLY_META("ONLY_META"),
    @SerializedName("SLCT_ATTR") SLCT_ATTR("SLCT_ATTR"),
    @SerializedName("SLCT_INFO") SLCT_INFO("SLCT_INFO"),
    @SerializedName("SLCT_PERI") SLCT_PERI("SLCT_PERI"),
    @SerializedName("SLCT_PERI_REQ") SLCT_PERI_REQ("SLCT_PERI_REQ"),
    @SerializedName("SLCT_PROD") SLCT_PROD("SLCT_PROD"),
    @SerializedName("SLCT_RNG") SLCT_RNG("SLCT_RNG"),
    @SerializedName("SLCT_STNR") SLCT_STNR("SLCT_STNR"),
    @SerializedName("SLCT_STNR_PREF") SLCT_STNR_PREF("SLCT_STNR_PREF");
    /**
     * Keyed by each constant's code; filled only in the static block below.
     */
    private static Map<String, HCILocationNGrammFilterMode> constants = new HashMap<String, HCILocationNGrammFilterMode>();
    private final String value;

    static {
        // This loop runs after all constants are constructed, because enum constants initialize
        // before other static fields. The constructor could not fill the map, since it is still
        // null at that point.
        for (HCILocationNGrammFilterMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCILocationNGrammFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Find a given value's constant. Also see {@link #toString()}.
     * 
     * @return A constant whose string value matches the given one
     * @throws IllegalArgumentException if given {@code value} does not exist as a member of the enumeration
     */
    public static HCILocationNGrammFilterMode fromValue(String value) {
        // Exact, case-sensitive lookup: "EXCL_META" yields EXCL_META, but "excl_meta" or null
        // finds nothing and throws.
        HCILocationNGrammFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
