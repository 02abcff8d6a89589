/*
 * Names eleven server error codes, from OK to WRITE, each carrying a wire string equal to its name
 * and SerializedName. A static map built at class load backs fromValue, and toString returns the
 * wire string, so each constant round-trips through the two.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServerError {

    @SerializedName("OK")
    OK("OK"),
    @SerializedName("AUTH")
    AUTH("AUTH"),
    @SerializedName("CLIENTVERSION")
    CLIENTVERSION("CLIENTVERSION"),
    @SerializedName("ERROR")
    ERROR("ERROR"),
    @SerializedName("HAMM")
    HAMM("HAMM"),
    @SerializedName("HAMM_LOAD")
    HAMM_LOAD("HAMM_LOAD"),
    @SerializedName("MEMORY")
    MEMORY("MEMORY"),
    @SerializedName("NULLPTR")
    NULLPTR("NULLPTR"),
    @SerializedName("PARSE")
    PARSE("PARSE"),
    @SerializedName("VERSION")
    VERSION("VERSION"),
    @SerializedName("WRITE")
    WRITE("WRITE");
    private final String value;
    /**
     * The map is filled in the static block after the constants exist; the constructor cannot do
     * it, since static fields are still null at that point.
     */
    private static Map<String, HCIServerError> constants = new HashMap<String, HCIServerError>();

    static {
        for (HCIServerError c: HCIServerError.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIServerError(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIServerError fromValue(String value) {
        HCIServerError constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
