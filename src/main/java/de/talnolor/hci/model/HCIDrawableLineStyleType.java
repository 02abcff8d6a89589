/*
 * Names the SOLID and DOT line styles, each with a wire string equal to its name and
 * SerializedName; a static map built once at class load lets fromValue turn a string back into a
 * constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIDrawableLineStyleType {

    @SerializedName("SOLID")
    SOLID("SOLID"),
    @SerializedName("DOT")
    DOT("DOT");
    private final String value;
    private static Map<String, HCIDrawableLineStyleType> constants = new HashMap<String, HCIDrawableLineStyleType>();

    static {
        for (HCIDrawableLineStyleType c: HCIDrawableLineStyleType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIDrawableLineStyleType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * For example, fromValue("DOT") returns DOT, while "Dot" or "DASH" throws
     * IllegalArgumentException.
     */
    public static HCIDrawableLineStyleType fromValue(String value) {
        HCIDrawableLineStyleType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
