/*
 * Enumerates subscription channel kinds, each with a string equal to its constant name and
 * @SerializedName value, converted back by fromValue through a map filled once at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrChannelType {

    @SerializedName("ANDROID")
    ANDROID("ANDROID"),
    @SerializedName("EMAIL")
    EMAIL("EMAIL"),
    @SerializedName("FBBOT")
    FBBOT("FBBOT"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("IPHONE")
    IPHONE("IPHONE"),
    @SerializedName("JSON")
    JSON("JSON"),
    @SerializedName("SMS")
    SMS("SMS"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF"),
    @SerializedName("VTT")
    VTT("VTT"),
    @SerializedName("WEBPUSH")
    WEBPUSH("WEBPUSH"),
    @SerializedName("WHATSAPP")
    WHATSAPP("WHATSAPP"),
    @SerializedName("WINDOWS")
    WINDOWS("WINDOWS"),
    @SerializedName("XML")
    XML("XML");
    private final String value;
    private static Map<String, HCISubscrChannelType> constants = new HashMap<String, HCISubscrChannelType>();

    static {
        for (HCISubscrChannelType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChannelType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Goes through the value map, not valueOf; with every value equal to its name the two agree
     * here, but a constant whose value differed from its name would be found only by its value.
     */
    public static HCISubscrChannelType fromValue(String value) {
        HCISubscrChannelType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
