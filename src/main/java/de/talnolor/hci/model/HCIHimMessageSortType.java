/*
 * Lists ten sort orders, five keys each in ascending and descending form, and converts between
 * constants and their wire strings: toString returns the stored string and fromValue maps it back
 * through a table built at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMessageSortType {

    @SerializedName("EVT_BEG_ASC")
    EVT_BEG_ASC("EVT_BEG_ASC"),
    @SerializedName("EVT_BEG_DESC")
    EVT_BEG_DESC("EVT_BEG_DESC"),
    @SerializedName("EVT_END_ASC")
    EVT_END_ASC("EVT_END_ASC"),
    @SerializedName("EVT_END_DESC")
    EVT_END_DESC("EVT_END_DESC"),
    @SerializedName("HID_ASC")
    HID_ASC("HID_ASC"),
    @SerializedName("HID_DESC")
    HID_DESC("HID_DESC"),
    @SerializedName("LMOD_ASC")
    LMOD_ASC("LMOD_ASC"),
    @SerializedName("LMOD_DESC")
    LMOD_DESC("LMOD_DESC"),
    @SerializedName("PRIO_ASC")
    PRIO_ASC("PRIO_ASC"),
    @SerializedName("PRIO_DESC")
    PRIO_DESC("PRIO_DESC");
    private final String value;
    /**
     * Keyed by each constant's stored string; the ten strings are distinct, so each put in the
     * static block adds a new entry.
     */
    private static Map<String, HCIHimMessageSortType> constants = new HashMap<String, HCIHimMessageSortType>();

    static {
        for (HCIHimMessageSortType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimMessageSortType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIHimMessageSortType fromValue(String value) {
        HCIHimMessageSortType constant = constants.get(value);
        if (constant == null) {
            // An unknown, differently cased or null string ends here, with the input as the
            // message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
