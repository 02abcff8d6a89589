/*
 * Converts message content codes between strings and the seven constants: the serialized name
 * annotations drive JSON mapping, toString gives back the code, and fromValue resolves a code
 * through a static map built once when the enum class initializes.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageContentType {

    @SerializedName("EMAIL")
    EMAIL("EMAIL"),
    @SerializedName("I")
    I("I"),
    @SerializedName("SMS")
    SMS("SMS"),
    @SerializedName("T")
    T("T"),
    @SerializedName("TEL")
    TEL("TEL"),
    @SerializedName("U")
    U("U"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF");

    private final String value;
    private static Map<String, HCIMessageContentType> constants = new HashMap<String, HCIMessageContentType>();

    static {
        for (HCIMessageContentType c: values()) {
            // Every constant has a distinct code, so no put overwrites another, and "EMAIL" and
            // "UNDEF" map to themselves just as the one-letter codes do.
            constants.put(c.value, c);
        }
    }

    private HCIMessageContentType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIMessageContentType fromValue(String value) {
        HCIMessageContentType constant = constants.get(value);
        if (constant == null) {
            // For example "email" throws, since matching is case-sensitive.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
