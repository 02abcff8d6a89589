/*
 * Enumerates subscription error codes, each constant's string equal to its name and
 * @SerializedName value; fromValue maps a code string back to its constant through a map built at
 * class load, and toString returns the code.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrError {

    @SerializedName("BAD_USER_INPUT")
    BAD_USER_INPUT("BAD_USER_INPUT"),
    @SerializedName("DUPLICATE_ADDRESS")
    DUPLICATE_ADDRESS("DUPLICATE_ADDRESS"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("INTERNAL_REQUEST_FAILED")
    INTERNAL_REQUEST_FAILED("INTERNAL_REQUEST_FAILED"),
    @SerializedName("INTERNAL_TIMEOUT")
    INTERNAL_TIMEOUT("INTERNAL_TIMEOUT"),
    @SerializedName("NOT_FOUND_IN_DATA")
    NOT_FOUND_IN_DATA("NOT_FOUND_IN_DATA"),
    @SerializedName("NO_SUCH_CHANNEL")
    NO_SUCH_CHANNEL("NO_SUCH_CHANNEL"),
    @SerializedName("NO_SUCH_SUBSCRIPTION")
    NO_SUCH_SUBSCRIPTION("NO_SUCH_SUBSCRIPTION"),
    @SerializedName("NO_SUCH_USER")
    NO_SUCH_USER("NO_SUCH_USER"),
    @SerializedName("TECHNICAL_ERROR")
    TECHNICAL_ERROR("TECHNICAL_ERROR"),
    @SerializedName("TOO_MANY_SUBSCRIPTIONS")
    TOO_MANY_SUBSCRIPTIONS("TOO_MANY_SUBSCRIPTIONS"),
    /**
     * UNDEF is an ordinary constant, returned only for the exact string "UNDEF"; it is not used as
     * a fallback for unknown codes.
     */
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    private final String value;
    private static Map<String, HCISubscrError> constants = new HashMap<String, HCISubscrError>();

    static {
        for (HCISubscrError c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrError(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * An unlisted code such as "TIMEOUT", or null, throws IllegalArgumentException with the input
     * as its message, while "INTERNAL_TIMEOUT" returns INTERNAL_TIMEOUT.
     */
    public static HCISubscrError fromValue(String value) {
        HCISubscrError constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
