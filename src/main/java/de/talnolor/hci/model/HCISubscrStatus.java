/*
 * Lists the subscription statuses, each tied to the same string for its JSON name, its toString
 * result and its lookup key in fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrStatus {

    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),
    @SerializedName("DEACTIVATED_BY_USER")
    DEACTIVATED_BY_USER("DEACTIVATED_BY_USER"),
    @SerializedName("END_OF_MONITORING")
    END_OF_MONITORING("END_OF_MONITORING"),
    @SerializedName("EXPIRED")
    EXPIRED("EXPIRED"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("INVALID")
    INVALID("INVALID"),
    @SerializedName("MONITORING")
    MONITORING("MONITORING"),
    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("NOT_MATCHING")
    NOT_MATCHING("NOT_MATCHING"),
    @SerializedName("SNOOZED_TODAY")
    SNOOZED_TODAY("SNOOZED_TODAY"),
    @SerializedName("TODAY_NOT_OBSERVED")
    TODAY_NOT_OBSERVED("TODAY_NOT_OBSERVED");
    private final String value;
    /**
     * Filled in the static block rather than the constructor, because enum constants are built
     * before this static field is assigned, so the map does not yet exist while they are
     * constructed.
     */
    private static Map<String, HCISubscrStatus> constants = new HashMap<String, HCISubscrStatus>();

    static {
        for (HCISubscrStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Case-sensitive lookup: fromValue("EXPIRED") returns EXPIRED, while "expired", an unknown
     * string or null throws IllegalArgumentException carrying the given value.
     */
    public static HCISubscrStatus fromValue(String value) {
        HCISubscrStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
