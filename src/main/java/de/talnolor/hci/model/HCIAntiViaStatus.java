package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant's wire string equals its name, and SerializedName, the constructor value and the
 * lookup map must stay in step.
 */
public enum HCIAntiViaStatus {

    /**
     * do not calculate any anti via
     * 
     */
    @SerializedName("NCAVM")
    NCAVM("NCAVM"),
    /**
     * do not calculate any anti via
     * 
     */
    @SerializedName("NCAVO")
    NCAVO("NCAVO"),
    /**
     * preferred mandatory anti via. calculate all possible anti-vias and try to match one. Example: Journey contains Minden. Searched anti via: Minden. Not found? Perform search without anti via
     * 
     */
    @SerializedName("NPAVM")
    NPAVM("NPAVM"),
    /**
     * Search anti via first. Example: Journey contains Minden. Searched anti via: Minden. Not found? Perform search without anti via
     * 
     */
    @SerializedName("NPAVO")
    NPAVO("NPAVO");
    private final String value;
    /**
     * Filled once in the static block from values(); a duplicate wire string would leave only the
     * later constant reachable.
     */
    private static Map<String, HCIAntiViaStatus> constants = new HashMap<String, HCIAntiViaStatus>();

    static {
        for (HCIAntiViaStatus c: HCIAntiViaStatus.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIAntiViaStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup; an unknown string or null throws IllegalArgumentException
     * instead of returning null.
     */
    public static HCIAntiViaStatus fromValue(String value) {
        HCIAntiViaStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
