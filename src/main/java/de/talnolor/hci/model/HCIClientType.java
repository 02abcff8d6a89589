/*
 * Enumerates client types, each tied to a wire string, with a static map for turning a string back
 * into its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIClientType {

    /**
     * HOB
     * 
     */
    @SerializedName("")
    _EMPTY_(""),
    /**
     * Android
     * 
     */
    @SerializedName("AND")
    AND("AND"),
    /**
     * Talnolor su API
     * 
     */
    @SerializedName("API")
    API("API"),
    /**
     * Blackberry
     * 
     */
    @SerializedName("BB")
    BB("BB"),
    /**
     * iPad Handheld oder Mobile
     * 
     */
    @SerializedName("HIM")
    HIM("HIM"),
    /**
     * iPad App
     * 
     */
    @SerializedName("IPA")
    IPA("IPA"),
    /**
     * iPhone
     * 
     */
    @SerializedName("IPH")
    IPH("IPH"),
    /**
     * iPod
     * 
     */
    @SerializedName("IPW")
    IPW("IPW"),
    /**
     * Browser
     * 
     */
    @SerializedName("WEB")
    WEB("WEB"),
    /**
     * HAPI Test Tool
     * 
     */
    @SerializedName("WPH")
    WPH("WPH");
    /**
     * For _EMPTY_ this holds the empty string, so toString returns an empty string and name()
     * returns _EMPTY_.
     */
    private final String value;
    private static Map<String, HCIClientType> constants = new HashMap<String, HCIClientType>();

    static {
        // The empty string is an ordinary map key, so fromValue("") returns _EMPTY_ instead of
        // throwing.
        for (HCIClientType c: HCIClientType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Any string not among the wire values, including null and lowercase variants such as "and",
     * throws IllegalArgumentException.
     */
    public static HCIClientType fromValue(String value) {
        HCIClientType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
