/*
 * Validity states whose string form equals the constant name. @SerializedName fixes the JSON
 * spelling, while toString and fromValue convert to and from the same text through a lookup map
 * built once when the class loads.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum ValidType {

   @SerializedName("TRUE")
   TRUE("TRUE"),

    @SerializedName("WARNING")
    WARNING("WARNING"),

    @SerializedName("PASSWORD_EXPIRED")
    PASSWORD_EXPIRED("PASSWORD_EXPIRED"),

    @SerializedName("SOFTWARE_EXPIRED")
    SOFTWARE_EXPIRED("SOFTWARE_EXPIRED"),

    @SerializedName("LOGIN_LIMIT_REACHED")
    LOGIN_LIMIT_REACHED("LOGIN_LIMIT_REACHED"),

    @SerializedName("FALSE")
    FALSE("FALSE");

    private final String value;
    /**
     * Filled by the static block below, which runs after all constants exist, so values() is
     * complete there.
     */
    private final static Map<String, ValidType> constants = new HashMap<>();

    static {
        for (ValidType c: values()) {
            constants.put(c.value, c);
        }
    }

    private ValidType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "TRUE" gives TRUE, while "true", an unknown string or null
     * throws IllegalArgumentException with the given value as its message.
     */
    public static ValidType fromValue(String value) {
        ValidType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
