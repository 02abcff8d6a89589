/*
 * Lists the error types a connection can carry. Each constant keeps a string equal to its name and
 * its @SerializedName, and toString returns that string. A static map, filled once from values()
 * when the class loads, lets fromValue turn the string back into a constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConnectionErrorType {

    @SerializedName("EXP")
    EXP("EXP"),
    @SerializedName("OK")
    OK("OK"),
    @SerializedName("OK_LATE")
    OK_LATE("OK_LATE"),
    @SerializedName("RCF")
    RCF("RCF"),
    @SerializedName("REM")
    REM("REM"),
    @SerializedName("WARN")
    WARN("WARN");
    
    private final String value;
    private static Map<String, HCIConnectionErrorType> constants = new HashMap<String, HCIConnectionErrorType>();
    

    static {
        for (HCIConnectionErrorType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConnectionErrorType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: a string not in the map, or null, throws
     * IllegalArgumentException instead of yielding a default.
     */
    public static HCIConnectionErrorType fromValue(String value) {
        HCIConnectionErrorType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
