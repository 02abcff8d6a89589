/*
 * Defines the SOT request mode values, each paired with its JSON string. The annotations drive
 * JSON mapping, and a lookup map built once at class initialization serves fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISOTRequestMode {

    @SerializedName("FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA")
    FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA("FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA"),
    @SerializedName("FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE")
    FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE("FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE"),
    @SerializedName("FROM_RECONSTRUCTION_VIA_SPOOL")
    FROM_RECONSTRUCTION_VIA_SPOOL("FROM_RECONSTRUCTION_VIA_SPOOL"),
    @SerializedName("FROM_SOTCONTEXT")
    FROM_SOTCONTEXT("FROM_SOTCONTEXT"),
    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("STOP_TO_STOP")
    STOP_TO_STOP("STOP_TO_STOP"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN");

    private final String value;
    private static Map<String, HCISOTRequestMode> constants = new HashMap<String, HCISOTRequestMode>();

    static {
        // Indexes each constant by its string once all constants are constructed; a repeated
        // string would silently replace the earlier entry.
        for (HCISOTRequestMode c : values()) {
            constants.put(c.value, c);
        }
    }

    HCISOTRequestMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Returns the constant whose string matches exactly, so "NONE" gives NONE. Null or any other
     * text throws IllegalArgumentException.
     */
    public static HCISOTRequestMode fromValue(String value) {
        HCISOTRequestMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
