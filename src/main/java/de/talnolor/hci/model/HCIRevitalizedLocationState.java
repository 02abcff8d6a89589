/*
 * Four two-letter state codes used by HCIRevitalizedLocation, which defaults to BR; each constant
 * stores its wire string, returned by toString, and fromValue maps that string back through a map
 * built once at class initialization.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIRevitalizedLocationState {

    @SerializedName("BR")
    BR("BR"),
    @SerializedName("FK")
    FK("FK"),
    @SerializedName("UP")
    UP("UP"),
    @SerializedName("VA")
    VA("VA");
    private final String value;
    private static Map<String, HCIRevitalizedLocationState> constants = new HashMap ();

    static {
        for (HCIRevitalizedLocationState c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRevitalizedLocationState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * For example fromValue("VA") returns VA, while "va", "XX" or null throw
     * IllegalArgumentException with the input as message.
     */
    public static HCIRevitalizedLocationState fromValue(String value) {
        HCIRevitalizedLocationState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
