/*
 * Defines the fixed set of SOT mode values, with each constant carrying the exact string used in
 * JSON. The serialized-name annotations map that text during JSON conversion. The static map is
 * filled once at class initialization and lets fromValue turn the same text back into a constant.
 * toString returns the string, so the two round-trip.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISOTMode {

    @SerializedName("AT_CHANGE_STOP")
    AT_CHANGE_STOP("AT_CHANGE_STOP"),
    @SerializedName("AT_CORRECTION_POINT")
    AT_CORRECTION_POINT("AT_CORRECTION_POINT"),
    @SerializedName("AT_DESTINATION")
    AT_DESTINATION("AT_DESTINATION"),
    @SerializedName("AT_LAST_USABLE_STOP")
    AT_LAST_USABLE_STOP("AT_LAST_USABLE_STOP"),
    @SerializedName("AT_PASSED_STOP")
    AT_PASSED_STOP("AT_PASSED_STOP"),
    @SerializedName("BEFORE_TRAVEL")
    BEFORE_TRAVEL("BEFORE_TRAVEL"),
    @SerializedName("CHECK_COMPLETE_TRAIN")
    CHECK_COMPLETE_TRAIN("CHECK_COMPLETE_TRAIN"),
    @SerializedName("ERROR")
    ERROR("ERROR"),
    @SerializedName("ERROR_IN_RECONSTRUCTION")
    ERROR_IN_RECONSTRUCTION("ERROR_IN_RECONSTRUCTION"),
    @SerializedName("ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION")
    ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION("ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION"),
    @SerializedName("ERROR_SEARCH_FROM_TRAIN_BEFORE_START")
    ERROR_SEARCH_FROM_TRAIN_BEFORE_START("ERROR_SEARCH_FROM_TRAIN_BEFORE_START"),
    @SerializedName("ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION")
    ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION("ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION"),
    @SerializedName("ERROR_TRAIN_CANCELLED")
    ERROR_TRAIN_CANCELLED("ERROR_TRAIN_CANCELLED"),
    @SerializedName("FROM_START")
    FROM_START("FROM_START"),
    @SerializedName("IN_TRAIN")
    IN_TRAIN("IN_TRAIN"),
    @SerializedName("TO_BE_DEFINED_IN_SERVER")
    TO_BE_DEFINED_IN_SERVER("TO_BE_DEFINED_IN_SERVER"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN");
    /**
     * Text form of the constant; here it always equals the constant name, so toString and name()
     * give the same result.
     */
    private final String value;
    private static Map<String, HCISOTMode> constants = new HashMap<String, HCISOTMode>();

    static {
        // The map is filled here, after every constant exists, because an enum constructor cannot
        // use this non-constant static map. Each string must stay unique, or put keeps only the
        // later constant.
        for (HCISOTMode c : values()) {
            constants.put(c.value, c);
        }
    }

    HCISOTMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: fromValue("IN_TRAIN") returns IN_TRAIN. "in_train",
     * any unlisted text or null finds no entry and throws IllegalArgumentException carrying the
     * input.
     */
    public static HCISOTMode fromValue(String value) {
        HCISOTMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
