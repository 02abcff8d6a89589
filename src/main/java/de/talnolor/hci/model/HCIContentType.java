/*
 * Tags the kind of text an HCIContent holds. Each constant's value string equals its name and its
 * @SerializedName, and toString returns that value. fromValue maps the value back through a map
 * filled from values() at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIContentType {
	
	@SerializedName("APP_CTX")
	APP_CTX ("APP_CTX"),
	
	@SerializedName("HTML")
    HTML("HTML"),
    
    @SerializedName("LIB_TARIFF")
    LIB_TARIFF("LIB_TARIFF"),

    @SerializedName("UNDEF")
    UNDEF("UNDEF"),
    
    @SerializedName("URL_APP")
    URL_APP("URL_APP"),

    @SerializedName("URL_EXT")
    URL_EXT("URL_EXT"),

    @SerializedName("URL_INT")
    URL_INT("URL_INT"),
    
    @SerializedName("URL_UNIVERSAL")
    URL_UNIVERSAL("URL_UNIVERSAL"),
	
	@SerializedName("WEBVIEW_TARIFF")
    WEBVIEW_TARIFF("WEBVIEW_TARIFF");

    private final String value;
    /**
     * Holds one entry per constant, nine in all, keyed by value. Since all values differ, no entry
     * replaces another.
     */
    private static Map<String, HCIContentType> constants = new HashMap<String, HCIContentType>();

    static {
        for (HCIContentType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIContentType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * An unknown string or null throws IllegalArgumentException. UNDEF is a constant like the rest
     * and is never returned as a fallback.
     */
    public static HCIContentType fromValue(String value) {
        HCIContentType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
