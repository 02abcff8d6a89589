/*
 * Lists the subscription types, each carrying the same string used as its JSON name, its toString
 * result and its key for fromValue, so toString and fromValue round-trip.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrType {

    @SerializedName("DETAILS_CONNECTION")
    DETAILS_CONNECTION("DETAILS_CONNECTION"),
    @SerializedName("DETAILS_INTERVAL")
    DETAILS_INTERVAL("DETAILS_INTERVAL"),
    @SerializedName("DETAILS_JOURNEY")
    DETAILS_JOURNEY("DETAILS_JOURNEY"),
    @SerializedName("FEED_RSS")
    FEED_RSS("FEED_RSS"),
    @SerializedName("FEED_TWITTER")
    FEED_TWITTER("FEED_TWITTER"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("STATISTICS_LINE")
    STATISTICS_LINE("STATISTICS_LINE"),
    @SerializedName("STATISTICS_ORGANISATION")
    STATISTICS_ORGANISATION("STATISTICS_ORGANISATION"),
    @SerializedName("STATISTICS_REGION")
    STATISTICS_REGION("STATISTICS_REGION"),
    @SerializedName("STATISTICS_STOP")
    STATISTICS_STOP("STATISTICS_STOP"),
    @SerializedName("UNDEF")
    UNDEF("UNDEF");
    private final String value;
    private static Map<String, HCISubscrType> constants = new HashMap<String, HCISubscrType>();

    static {
        // Keys each constant by its value; as every value is distinct, no constant overwrites
        // another in the map.
        for (HCISubscrType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Returns the constant whose value equals the argument exactly, for example "FEED_RSS" gives
     * FEED_RSS; any other string, including null, ends in an IllegalArgumentException with that
     * string as message.
     */
    public static HCISubscrType fromValue(String value) {
        HCISubscrType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
