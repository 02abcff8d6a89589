/*
 * Names three direction types, B, F and FB, each holding a wire string equal to its name and
 * SerializedName; a static map keyed by that string serves fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIDirectionType {

    @SerializedName("B")
    B("B"),
    @SerializedName("F")
    F("F"),
    @SerializedName("FB")
    FB("FB");
    private final String value;
    private static Map<String, HCIDirectionType> constants = new HashMap<String, HCIDirectionType>();

    static {
        // The map is filled here and not in the constructor, because static fields are not yet
        // initialized while the enum constants are being built.
        for (HCIDirectionType c: HCIDirectionType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIDirectionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIDirectionType fromValue(String value) {
        HCIDirectionType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
