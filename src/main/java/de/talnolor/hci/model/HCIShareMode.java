/*
 * Lists the five share modes ICAL, LINK, MAIL, SMS and TEXT, each tied to a wire string equal to
 * its name; toString returns that string and fromValue turns it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIShareMode {
    @SerializedName("ICAL")
    ICAL("ICAL"),
    @SerializedName("LINK")
    LINK("LINK"),
    @SerializedName("MAIL")
    MAIL("MAIL"),
    @SerializedName("SMS")
    SMS("SMS"),
    @SerializedName("TEXT")
    TEXT("TEXT");

    private static Map<String, HCIShareMode> constants = new HashMap<String, HCIShareMode>();

    static {
        for (HCIShareMode instance: values()) {
            constants.put(instance.value, instance);
        }
    }

    private final String value;

    HCIShareMode(String v) {
        value = v;
    }

    public String toString() {
        return value;
    }

    public static HCIShareMode fromValue(String v) {
        HCIShareMode instance = constants.get(v);
        if (instance == null) {
            throw new IllegalArgumentException(v);
        }
        return instance;
    }

}
