/*
 * Enumerates journey group types by JSON string, each equal to its constant name, and maps a
 * string back to its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyGroupType {

    @SerializedName("CAT")
    CAT("CAT"),
    @SerializedName("DEST")
    DEST("DEST"),
    @SerializedName("DIR")
    DIR("DIR"),
    @SerializedName("HOUR")
    HOUR("HOUR"),
    @SerializedName("LINE")
    LINE("LINE"),
    @SerializedName("LW")
    LW("LW"),
    @SerializedName("NAME")
    NAME("NAME"),
    @SerializedName("ORIG")
    ORIG("ORIG"),
    @SerializedName("REG")
    REG("REG"),
    @SerializedName("ROOT")
    ROOT("ROOT"),
    @SerializedName("SERVICEDAYS")
    SERVICEDAYS("SERVICEDAYS"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    private final String value;
    private static Map<String, HCIJourneyGroupType> constants = new HashMap<String, HCIJourneyGroupType>();

    static {
        // Filled here since enum constructors cannot use static fields; each of the twelve
        // constants registers under its own value.
        for (HCIJourneyGroupType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyGroupType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact lookup: "SERVICEDAYS" returns SERVICEDAYS, while lowercase input, an unknown name or
     * null throws IllegalArgumentException with the input as message. UNDEF is a regular entry, so
     * "UNDEF" resolves rather than failing.
     */
    public static HCIJourneyGroupType fromValue(String value) {
        HCIJourneyGroupType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
