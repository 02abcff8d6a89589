/*
 * Enumerates selection modes whose strings equal their constant names and their @SerializedName
 * values; fromValue resolves a string through a map filled at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubGroupSelectionMode {

    @SerializedName("M")
    M("M"),
    @SerializedName("S")
    S("S"),
    @SerializedName("U")
    U("U");
    private final String value;
    private static Map<String, HCISubGroupSelectionMode> constants = new HashMap<String, HCISubGroupSelectionMode>();

    static {
        for (HCISubGroupSelectionMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubGroupSelectionMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Throws IllegalArgumentException for any unlisted, lower-case or null input; for example "S"
     * returns S but "s" throws.
     */
    public static HCISubGroupSelectionMode fromValue(String value) {
        HCISubGroupSelectionMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
