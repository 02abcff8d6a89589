/*
 * Lists the request types a one-field search accepts; each constant carries the same string as its
 * name and its @SerializedName, and fromValue maps that string back to the constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIOneFieldSearchRequestType {

    @SerializedName("CON")
    CON("CON"),
    @SerializedName("MAP")
    MAP("MAP"),
    @SerializedName("STB_ARR")
    STB_ARR("STB_ARR"),
    @SerializedName("STB_DEP")
    STB_DEP("STB_DEP"),
    @SerializedName("TS")
    TS("TS"),
    @SerializedName("U")
    U("U");
    private final String value;
    /**
     * Filled in the static block rather than the constructor, because enum constructors run before
     * this static field is initialized.
     */
    private static Map<String, HCIOneFieldSearchRequestType> constants = new HashMap<>();

    static {
        for (HCIOneFieldSearchRequestType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIOneFieldSearchRequestType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIOneFieldSearchRequestType fromValue(String value) {
        HCIOneFieldSearchRequestType constant = constants.get(value);
        if (constant == null) {
            // A null value also ends here, since the lookup finds no entry for it.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
