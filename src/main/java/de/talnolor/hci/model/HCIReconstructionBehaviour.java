package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Behaviour of the reconstruction request:
 * * **AR**: Short outdated connections and recalculates the route is activated.
 * * **OC**: Outdated connections are for disabled planned
 * * **U**: Undefined
 * 
 */
public enum HCIReconstructionBehaviour {

    @SerializedName("AR")
    AR("AR"),

    /**
     *  Outdated connections are for disabled planned
     * 
     */
    @SerializedName("OC")
    OC("OC"),

    /**
     *  Undefined
     * 
     */
    @SerializedName("U")
    U("U");
    private final String value;
    /**
     * Filled once in the static block and read only by fromValue, which maps a wire string back to
     * its constant.
     */
    private static Map<String, HCIReconstructionBehaviour> constants = new HashMap<String, HCIReconstructionBehaviour>();

    static {
        // Each constant is keyed by its own string; since these match the SerializedName values,
        // the lookup and the JSON form stay aligned.
        for (HCIReconstructionBehaviour c: HCIReconstructionBehaviour.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReconstructionBehaviour(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Unknown or null input throws IllegalArgumentException carrying the value; the method never
     * returns null, so callers wanting a fallback must catch it.
     */
    public static HCIReconstructionBehaviour fromValue(String value) {
        HCIReconstructionBehaviour constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
