/*
 * Three search modes, each carrying its own wire string; toString yields it and fromValue resolves
 * it back by exact match, using a map filled once at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimSearchMode {

    @SerializedName("MATCH")
    MATCH("MATCH"),
    @SerializedName("NOMATCH")
    NOMATCH("NOMATCH"),
    @SerializedName("TFMATCH")
    TFMATCH("TFMATCH");
    private final String value;
    private static Map<String, HCIHimSearchMode> constants = new HashMap<String, HCIHimSearchMode>();

    static {
        for (HCIHimSearchMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimSearchMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIHimSearchMode fromValue(String value) {
        HCIHimSearchMode constant = constants.get(value);
        if (constant == null) {
            // Any string outside the three, including a lowercase form or null, is rejected with
            // the input as the message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
