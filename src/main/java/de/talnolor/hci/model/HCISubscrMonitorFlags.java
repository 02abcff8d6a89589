/*
 * Lists the monitor flags a subscription can carry, each constant bound to a wire string equal to
 * its own name. The string appears twice, in the SerializedName annotation and in the constructor
 * argument. The static map built from the constructor strings drives fromValue, while toString
 * returns the same string, so the two stay inverse to each other.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrMonitorFlags {

    @SerializedName("AF")
    AF("AF"),
    @SerializedName("ALLATTRF")
    ALLATTRF("ALLATTRF"),
    @SerializedName("ANSF")
    ANSF("ANSF"),
    @SerializedName("ARR")
    ARR("ARR"),
    @SerializedName("CF")
    CF("CF"),
    @SerializedName("DEP")
    DEP("DEP"),
    @SerializedName("DEP_NO_RT")
    DEP_NO_RT("DEP_NO_RT"),
    @SerializedName("DF")
    DF("DF"),
    @SerializedName("DV")
    DV("DV"),
    @SerializedName("FTF")
    FTF("FTF"),
    @SerializedName("FTFP")
    FTFP("FTFP"),
    @SerializedName("FTFS")
    FTFS("FTFS"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("OF")
    OF("OF"),
    @SerializedName("PF")
    PF("PF"),
    @SerializedName("REQATTRF")
    REQATTRF("REQATTRF"),
    @SerializedName("SDF")
    SDF("SDF");
    private final String value;
    /**
     * Declared before the static block so that it already holds an empty map when the loop fills
     * it; enum constants are created before either runs, so values() is complete at that point.
     */
    private static Map<String, HCISubscrMonitorFlags> constants = new HashMap<String, HCISubscrMonitorFlags>();

    static {
        for (HCISubscrMonitorFlags c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrMonitorFlags(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Needs an exact, case-sensitive match: fromValue("DEP") returns DEP, while "dep", an unknown
     * string or null each throw IllegalArgumentException with the input as its message.
     */
    public static HCISubscrMonitorFlags fromValue(String value) {
        HCISubscrMonitorFlags constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
