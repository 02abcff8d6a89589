/*
 * Declares a string-valued enum with no constants; the usual static map, toString and fromValue
 * are present, but with nothing to map, fromValue throws IllegalArgumentException for every
 * string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageFormatType {

    ;
    private final String value;
    private static Map<String, HCIMessageFormatType> constants = new HashMap<String, HCIMessageFormatType>();

    static {
        // This loop runs zero times because values() is empty.
        for (HCIMessageFormatType c: HCIMessageFormatType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIMessageFormatType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIMessageFormatType fromValue(String value) {
        HCIMessageFormatType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
