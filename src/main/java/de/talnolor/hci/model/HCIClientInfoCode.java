package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * States if the Web Booking SVC-Signature could be verified and the name of the vendor to which the user needs to be redirected.
 * 
 */
public enum HCIClientInfoCode {

    /**
     * SVC-Signature could be verified
     * 
     */
    @SerializedName("OK")
    OK("OK"),
    /**
     * Signature is valid but not from the vendor indicated by the client id. Redirect to vendor provided in CInfo/txt.
     * 
     */
    @SerializedName("VD")
    VD("VD"),
    /**
     * Signature could not be verified, signature is invalid.
     * 
     */
    @SerializedName("VH")
    VH("VH");
    /**
     * Holds the wire string that toString returns and fromValue matches.
     */
    private final String value;
    /**
     * Built from values() at class load; each code string appears once, so no entry is
     * overwritten.
     */
    private static Map<String, HCIClientInfoCode> constants = new HashMap<String, HCIClientInfoCode>();

    static {
        for (HCIClientInfoCode c: HCIClientInfoCode.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientInfoCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Throws IllegalArgumentException for any code other than "OK", "VD" or "VH", including null,
     * so callers handling an open set of codes must catch it.
     */
    public static HCIClientInfoCode fromValue(String value) {
        HCIClientInfoCode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
