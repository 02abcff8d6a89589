/*
 * Enumerates nine text instruction types from BOLD to WEBVIEW, each constant storing text equal to
 * its name, so toString returns that name and fromValue maps it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITextInstructionType {

    @SerializedName("BOLD")
    BOLD("BOLD"),
    @SerializedName("CALL")
    CALL("CALL"),
    @SerializedName("COLOR")
    COLOR("COLOR"),
    @SerializedName("ICON")
    ICON("ICON"),
    @SerializedName("ITALIC")
    ITALIC("ITALIC"),
    @SerializedName("LINK")
    LINK("LINK"),
    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("PROD")
    PROD("PROD"),
    @SerializedName("WEBVIEW")
    WEBVIEW("WEBVIEW");
    private final static Map<String, HCITextInstructionType> CONSTANTS = new HashMap<String, HCITextInstructionType>();

    static {
        // Runs after all nine constants exist and adds one entry per constant to CONSTANTS; since
        // each text differs, no entry overwrites another.
        for (HCITextInstructionType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITextInstructionType(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Unknown text throws rather than falling back to NONE.
     */
    public static HCITextInstructionType fromValue(String v) {
        HCITextInstructionType constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
