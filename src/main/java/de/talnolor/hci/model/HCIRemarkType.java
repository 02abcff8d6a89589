/*
 * Names four remark types, A, I, U and W, each holding a wire string equal to its name and
 * SerializedName; a static map keyed by that string backs fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIRemarkType {

    @SerializedName("A")
    A("A"),
    @SerializedName("I")
    I("I"),
    @SerializedName("U")
    U("U"),
    @SerializedName("W")
    W("W");
    private final String value;
    private static Map<String, HCIRemarkType> constants = new HashMap<String, HCIRemarkType>();

    static {
        for (HCIRemarkType c: HCIRemarkType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRemarkType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * For example, fromValue("W") returns W, while "X", "w" or null throws
     * IllegalArgumentException.
     */
    public static HCIRemarkType fromValue(String value) {
        HCIRemarkType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
