/*
 * Enum of five wire strings, M, P, PRM_NONE, PRM_PRESELECT and U, with a static string-to-constant
 * map behind fromValue and toString returning the same string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisFilterType {

    @SerializedName("M")
    M("M"),
    @SerializedName("P")
    P("P"),
    @SerializedName("PRM_NONE")
    PRM_NONE("PRM_NONE"),
    @SerializedName("PRM_PRESELECT")
    PRM_PRESELECT("PRM_PRESELECT"),
    @SerializedName("U")
    U("U");
    private final String value;
    private static Map<String, HCIGisFilterType> constants = new HashMap<String, HCIGisFilterType>();

    static {
        for (HCIGisFilterType c : values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisFilterType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * "U" resolves here to HCIGisFilterType.U, separate from the U constants of HCIGisFilterMode
     * and HCIGisOrientation; an unknown or null string throws IllegalArgumentException with the
     * input as its message.
     */
    public static HCIGisFilterType fromValue(String value) {
        HCIGisFilterType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
