/*
 * Enumerates eleven platform type codes, each serialized under the same string as its constant
 * name; toString returns that string and fromValue resolves it through a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIPlatformType {

    @SerializedName("CI")
    CI("CI"),
    @SerializedName("CO")
    CO("CO"),
    @SerializedName("FL")
    FL("FL"),
    @SerializedName("GA")
    GA("GA"),
    @SerializedName("H")
    H("H"),
    @SerializedName("PI")
    PI("PI"),
    @SerializedName("PL")
    PL("PL"),
    @SerializedName("SL")
    SL("SL"),
    @SerializedName("ST")
    ST("ST"),
    @SerializedName("U")
    U("U"),
    @SerializedName("X")
    X("X");
    private final String value;
    /**
     * Built once in the static block below; enum constructors run before this field exists, so
     * they cannot register themselves.
     */
    private static Map<String, HCIPlatformType> constants = new HashMap<>();

    static {
        for (HCIPlatformType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPlatformType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIPlatformType fromValue(String value) {
        HCIPlatformType constant = constants.get(value);
        // Lookup is case-sensitive: for example "ci" is not "CI" and raises
        // IllegalArgumentException.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
