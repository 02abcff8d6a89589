/*
 * Resolves message display codes to four constants; U is the default that HCIMessage assigns to
 * its display field, and fromValue maps a code back through a static map filled when the class
 * initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageDisplayType {

    @SerializedName("COL")
    COL("COL"),
    @SerializedName("EXP")
    EXP("EXP"),
    @SerializedName("HIDE")
    HIDE("HIDE"),
    @SerializedName("U")
    U("U");

    private final String value;
    private static Map<String, HCIMessageDisplayType> constants = new HashMap<String, HCIMessageDisplayType>();

    static {
        for (HCIMessageDisplayType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIMessageDisplayType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the wire code that fromValue expects, so fromValue(x.toString()) yields x.
        return this.value;
    }

    public static HCIMessageDisplayType fromValue(String value) {
        HCIMessageDisplayType constant = constants.get(value);
        if (constant == null) {
            // Null or unknown codes throw.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
