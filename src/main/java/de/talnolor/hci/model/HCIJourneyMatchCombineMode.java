/*
 * Enumerates journey match combine modes, whose wire strings can differ from their Java names, and
 * resolves a wire string back to its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyMatchCombineMode {

    /**
     * Java names swap the hyphen for an underscore, so EXACT_LW.toString() is "EXACT-LW" while
     * name() is "EXACT_LW".
     */
    @SerializedName("EXACT-LW")
    EXACT_LW("EXACT-LW"),
    @SerializedName("LW")
    LW("LW"),
    @SerializedName("LW-TIME")
    LW_TIME("LW-TIME"),
    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("VW-LW")
    VW_LW("VW-LW"),
    @SerializedName("VW-RI")
    VW_RI("VW-RI");
    private final String value;
    private static Map<String, HCIJourneyMatchCombineMode> constants = new HashMap<String, HCIJourneyMatchCombineMode>();

    static {
        for (HCIJourneyMatchCombineMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyMatchCombineMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Keys are wire strings: fromValue("VW-RI") returns VW_RI, but fromValue("VW_RI"), null or any
     * unknown string throws IllegalArgumentException; valueOf takes the underscore names.
     */
    public static HCIJourneyMatchCombineMode fromValue(String value) {
        HCIJourneyMatchCombineMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
