/*
 * Declares a string-valued enum that has no constants, so values() returns an empty array and the
 * lookup map built from it stays empty.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyTransitStatus {

    ;
    private final String value;
    private static Map<String, HCIJourneyTransitStatus> constants = new HashMap<String, HCIJourneyTransitStatus>();

    static {
        for (HCIJourneyTransitStatus c: HCIJourneyTransitStatus.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyTransitStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Since the map is empty, every call throws IllegalArgumentException carrying the rejected
     * string as its message.
     */
    public static HCIJourneyTransitStatus fromValue(String value) {
        HCIJourneyTransitStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
