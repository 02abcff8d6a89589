/*
 * Enumerates three result codes, ERROR, INCOMP and OK, each tied to a string equal to its name,
 * which toString returns and fromValue maps back through a static lookup table.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrResultCode {

    @SerializedName("ERROR")
    ERROR("ERROR"),
    @SerializedName("INCOMP")
    INCOMP("INCOMP"),
    @SerializedName("OK")
    OK("OK");
    private final String value;
    /**
     * Must stay declared before the static block, which fills it once when the class is
     * initialized.
     */
    private static Map<String, HCISubscrResultCode> constants = new HashMap<String, HCISubscrResultCode>();

    static {
        for (HCISubscrResultCode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrResultCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Needs an exact, case-sensitive match: "OK" yields OK, while "ok", an unknown code or null
     * each throw IllegalArgumentException carrying the input as its message.
     */
    public static HCISubscrResultCode fromValue(String value) {
        HCISubscrResultCode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
