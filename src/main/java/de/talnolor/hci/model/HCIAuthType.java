/*
 * Enumerates five authentication types, each tied to a wire string equal to its name, with a
 * lookup from that string back to the constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIAuthType {

    @SerializedName("AID")
    AID("AID"),
    @SerializedName("CIP")
    CIP("CIP"),
    @SerializedName("HASH")
    HASH("HASH"),
    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("USER")
    USER("USER");
    private final String value;
    private static Map<String, HCIAuthType> constants = new HashMap<String, HCIAuthType>();

    static {
        // The map is filled here rather than in the constructor because enum constants are built
        // before the other static fields are initialized.
        for (HCIAuthType c: HCIAuthType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIAuthType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup; an unknown string, or null, throws IllegalArgumentException.
     */
    public static HCIAuthType fromValue(String value) {
        HCIAuthType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
