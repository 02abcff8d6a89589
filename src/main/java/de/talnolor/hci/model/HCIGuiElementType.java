/*
 * Declares a string-valued enum with no constants, so its static lookup map stays empty and
 * fromValue throws IllegalArgumentException for every argument, null included.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGuiElementType {

    ;
    private final String value;
    private static Map<String, HCIGuiElementType> constants = new HashMap<String, HCIGuiElementType>();

    static {
        for (HCIGuiElementType c: HCIGuiElementType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGuiElementType(String value) {
        this.value = value;
    }

    /**
     * toString returns the wire value, which for any constant is the string passed to its
     * constructor.
     */
    @Override
    public String toString() {
        return this.value;
    }

    public static HCIGuiElementType fromValue(String value) {
        HCIGuiElementType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
