package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Reconstruction state attribute, specific to a connection element:
 * * **C**: Canceled.
 * * **N**: New route.
 * * **O**: Changed time.
 * * **P**: Changed platform.
 * * **U**: Undefined. 
 * 
 */
public enum HCIReconstructionState {

    /**
     *  Canceled.
     * 
     */
    @SerializedName("C")
    C("C"),

    /**
     *  New route.
     * 
     */
    @SerializedName("N")
    N("N"),

    /**
     *  Changed time.
     * 
     */
    @SerializedName("O")
    O("O"),

    /**
     *  Changed platform.
     * 
     */
    @SerializedName("P")
    P("P"),

    /**
     *  Undefined. 
     * 
     */
    @SerializedName("U")
    U("U");
    private final String value;
    /**
     * Built once at class load; lookups by fromValue afterwards only read it.
     */
    private static Map<String, HCIReconstructionState> constants = new HashMap<String, HCIReconstructionState>();

    static {
        // Keys are the one-letter wire strings, so two constants sharing a letter would silently
        // collide.
        for (HCIReconstructionState c: HCIReconstructionState.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReconstructionState(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Anything other than C, N, O, P or U, including null, throws IllegalArgumentException rather
     * than mapping to U.
     */
    public static HCIReconstructionState fromValue(String value) {
        HCIReconstructionState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
