/*
 * Enumerates the polyline encodings DLT, GPA and N, whose wire strings equal their names;
 * fromValue maps a string back to its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIPolylineEncoding {

    @SerializedName("DLT")
    DLT("DLT"),
    @SerializedName("GPA")
    GPA("GPA"),
    @SerializedName("N")
    N("N");
    private final String value;
    private static Map<String, HCIPolylineEncoding> constants = new HashMap<>();

    static {
        for (HCIPolylineEncoding c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPolylineEncoding(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIPolylineEncoding fromValue(String value) {
        HCIPolylineEncoding constant = constants.get(value);
        // Any string outside those three, null included, throws IllegalArgumentException with that
        // string as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
