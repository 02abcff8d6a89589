/*
 * Lists the four instruction modes ADD, ADD_AFT, ADD_BRF and RPLC, each tied to identical text,
 * and looks a constant up by that text through a table built at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITextInstructionMode {

    @SerializedName("ADD")
    ADD("ADD"),
    @SerializedName("ADD_AFT")
    ADD_AFT("ADD_AFT"),
    @SerializedName("ADD_BRF")
    ADD_BRF("ADD_BRF"),
    @SerializedName("RPLC")
    RPLC("RPLC");
    private final static Map<String, HCITextInstructionMode> CONSTANTS = new HashMap<String, HCITextInstructionMode>();

    static {
        for (HCITextInstructionMode c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITextInstructionMode(String v) {
        value = v;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Matching is exact, underscores included: "ADD_AFT" resolves, while "ADD-AFT" or "add" throws
     * IllegalArgumentException.
     */
    public static HCITextInstructionMode fromValue(String v) {
        HCITextInstructionMode constant = CONSTANTS.get(v);
        if (constant == null) {
            throw new IllegalArgumentException(v);
        } else {
            return constant;
        }
    }

}
