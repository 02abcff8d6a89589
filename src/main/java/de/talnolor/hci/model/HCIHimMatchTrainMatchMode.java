/*
 * A two-valued match mode whose constants round-trip with their wire strings: toString gives the
 * stored string and fromValue turns it back, via a map filled once when the class loads.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIHimMatchTrainMatchMode {

    @SerializedName("INTERVAL")
    INTERVAL("INTERVAL"),
    @SerializedName("START")
    START("START");
    private final String value;
    private static Map<String, HCIHimMatchTrainMatchMode> constants = new HashMap<String, HCIHimMatchTrainMatchMode>();

    static {
        // The map is filled here, not in the constructor, because enum constants are built before
        // the static map exists.
        for (HCIHimMatchTrainMatchMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIHimMatchTrainMatchMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIHimMatchTrainMatchMode fromValue(String value) {
        HCIHimMatchTrainMatchMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
