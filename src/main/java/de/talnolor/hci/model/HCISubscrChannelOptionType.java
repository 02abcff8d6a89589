/*
 * Enumerates the option kinds a subscription channel can carry, each constant's string equal to
 * its name and its @SerializedName value. Strings are resolved back to constants through a map
 * filled at class load, and toString returns the same string used as the map key.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrChannelOptionType {

    @SerializedName("CUSTOMER_TYPE")
    CUSTOMER_TYPE("CUSTOMER_TYPE"),
    @SerializedName("FIRSTNAME")
    FIRSTNAME("FIRSTNAME"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("LASTNAME")
    LASTNAME("LASTNAME"),
    @SerializedName("NO_SOUND")
    NO_SOUND("NO_SOUND"),
    @SerializedName("QUERY_LINK_PARAMS")
    QUERY_LINK_PARAMS("QUERY_LINK_PARAMS"),
    @SerializedName("REFID")
    REFID("REFID"),
    @SerializedName("SALUTATION")
    SALUTATION("SALUTATION"),
    @SerializedName("SILENT")
    SILENT("SILENT"),
    @SerializedName("TEXT")
    TEXT("TEXT"),
    @SerializedName("TITLE")
    TITLE("TITLE"),
    /**
     * UNDEF and INCOMP are ordinary constants: fromValue returns them only for exactly those
     * strings and never as a fallback, since unknown input throws instead.
     */
    @SerializedName("UNDEF")
    UNDEF("UNDEF"),
    @SerializedName("URL_OBSERVATION_END")
    URL_OBSERVATION_END("URL_OBSERVATION_END"),
    @SerializedName("URL_PLANDATA_CHANGED")
    URL_PLANDATA_CHANGED("URL_PLANDATA_CHANGED"),
    @SerializedName("URL_REALTIME_EVENT")
    URL_REALTIME_EVENT("URL_REALTIME_EVENT");
    private final String value;
    /**
     * Built once from values() in the static block below; no code here adds or removes entries
     * afterwards.
     */
    private static Map<String, HCISubscrChannelOptionType> constants = new HashMap<String, HCISubscrChannelOptionType>();

    static {
        for (HCISubscrChannelOptionType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChannelOptionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Throws IllegalArgumentException rather than returning null, so callers with unvalidated
     * input must catch it.
     */
    public static HCISubscrChannelOptionType fromValue(String value) {
        HCISubscrChannelOptionType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
