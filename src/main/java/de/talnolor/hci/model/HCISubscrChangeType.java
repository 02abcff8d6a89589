/*
 * Enumerates subscription change kinds, constants kept in alphabetical order, each with a string
 * equal to its name and its @SerializedName value. The static block copies every constant into a
 * map keyed by that string, fromValue looks strings up in it, and toString returns the string, so
 * a constant and its text convert both ways without loss.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrChangeType {

    @SerializedName("ALIGHTING_PROHIBITED")
    ALIGHTING_PROHIBITED("ALIGHTING_PROHIBITED"),
    @SerializedName("ARRIVAL")
    ARRIVAL("ARRIVAL"),
    @SerializedName("ARRIVAL_PLATFORM_CHANGE")
    ARRIVAL_PLATFORM_CHANGE("ARRIVAL_PLATFORM_CHANGE"),
    @SerializedName("ARRIVAL_TIME_CHANGE")
    ARRIVAL_TIME_CHANGE("ARRIVAL_TIME_CHANGE"),
    @SerializedName("ATTRIBUTE_CHANGE")
    ATTRIBUTE_CHANGE("ATTRIBUTE_CHANGE"),
    @SerializedName("BOARDING_PROHIBITED")
    BOARDING_PROHIBITED("BOARDING_PROHIBITED"),
    @SerializedName("CANCELLATION")
    CANCELLATION("CANCELLATION"),
    @SerializedName("CHANGE_NOT_POSSIBLE")
    CHANGE_NOT_POSSIBLE("CHANGE_NOT_POSSIBLE"),
    @SerializedName("CONNECTION_BROKEN")
    CONNECTION_BROKEN("CONNECTION_BROKEN"),
    @SerializedName("DEPARTURE")
    DEPARTURE("DEPARTURE"),
    @SerializedName("DEPARTURE_PLATFORM_CHANGE")
    DEPARTURE_PLATFORM_CHANGE("DEPARTURE_PLATFORM_CHANGE"),
    @SerializedName("DEPARTURE_TIME_CHANGE")
    DEPARTURE_TIME_CHANGE("DEPARTURE_TIME_CHANGE"),
    @SerializedName("DEPARTURE_WARNING")
    DEPARTURE_WARNING("DEPARTURE_WARNING"),
    @SerializedName("FEED_CHANGE")
    FEED_CHANGE("FEED_CHANGE"),
    @SerializedName("FETCHER_WAIT_TIME_CHANGE")
    FETCHER_WAIT_TIME_CHANGE("FETCHER_WAIT_TIME_CHANGE"),
    @SerializedName("HIM_MESSAGE")
    HIM_MESSAGE("HIM_MESSAGE"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("OBSERVATION_NOT_POSSIBLE")
    OBSERVATION_NOT_POSSIBLE("OBSERVATION_NOT_POSSIBLE"),
    @SerializedName("OBSERVATION_TODAY_NOT_POSSIBLE")
    OBSERVATION_TODAY_NOT_POSSIBLE("OBSERVATION_TODAY_NOT_POSSIBLE"),
    @SerializedName("PLAN_DATA_OBSERVATION_TODAY_NOT_POSSIBLE")
    PLAN_DATA_OBSERVATION_TODAY_NOT_POSSIBLE("PLAN_DATA_OBSERVATION_TODAY_NOT_POSSIBLE"),
    /**
     * Kept separate from ARRIVAL_PLATFORM_CHANGE and DEPARTURE_PLATFORM_CHANGE: lookup is by exact
     * string, so none of the three ever stands in for another.
     */
    @SerializedName("PLATFORM_CHANGE")
    PLATFORM_CHANGE("PLATFORM_CHANGE"),
    @SerializedName("REPLACEMENT_SERVICE")
    REPLACEMENT_SERVICE("REPLACEMENT_SERVICE"),
    @SerializedName("REQUESTED_ATTRIBUTE_CHANGE")
    REQUESTED_ATTRIBUTE_CHANGE("REQUESTED_ATTRIBUTE_CHANGE"),
    @SerializedName("SEND_CHANNEL_DETAILS")
    SEND_CHANNEL_DETAILS("SEND_CHANNEL_DETAILS"),
    @SerializedName("SEND_CONFIRMATION")
    SEND_CONFIRMATION("SEND_CONFIRMATION"),
    @SerializedName("SERVICE_DENSITY_CHANGE")
    SERVICE_DENSITY_CHANGE("SERVICE_DENSITY_CHANGE"),
    @SerializedName("SUBSCRIPTION_GROUP_MESSAGE")
    SUBSCRIPTION_GROUP_MESSAGE("SUBSCRIPTION_GROUP_MESSAGE"),
    @SerializedName("TRIGGER_POINT_MATCH")
    TRIGGER_POINT_MATCH("TRIGGER_POINT_MATCH"),
    /**
     * Spelled UNDEFINED here, unlike the UNDEF constants in the channel and error enums, so
     * fromValue("UNDEF") on this type throws.
     */
    @SerializedName("UNDEFINED")
    UNDEFINED("UNDEFINED"),
    @SerializedName("USER_INACTIVE_DELETED")
    USER_INACTIVE_DELETED("USER_INACTIVE_DELETED"),
    @SerializedName("USER_INACTIVE_WARNING_DELETE")
    USER_INACTIVE_WARNING_DELETE("USER_INACTIVE_WARNING_DELETE");
    private final String value;
    /**
     * Keyed by each constant's value, not its name; since the two are identical here, the map
     * holds one entry per constant.
     */
    private static Map<String, HCISubscrChangeType> constants = new HashMap<String, HCISubscrChangeType>();

    static {
        // Runs only after every constant has been constructed, since enum constants are
        // initialized before the other static members, so each c.value here already holds the
        // constructor argument.
        for (HCISubscrChangeType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChangeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact: "CANCELLATION" returns CANCELLATION, while "Cancellation", an unlisted
     * string or null throws IllegalArgumentException with the input as its message.
     */
    public static HCISubscrChangeType fromValue(String value) {
        HCISubscrChangeType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
