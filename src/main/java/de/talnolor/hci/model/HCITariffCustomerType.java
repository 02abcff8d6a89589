/*
 * Enumerates three tariff customer type codes, each bound to the identical string used for its
 * JSON name, toString output and fromValue lookup.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffCustomerType {

    @SerializedName("GK")
    GK("GK"),
    @SerializedName("KMU")
    KMU("KMU"),
    @SerializedName("PK")
    PK("PK");
    private final String value;
    private static Map<String, HCITariffCustomerType> constants = new HashMap<String, HCITariffCustomerType>();

    static {
        for (HCITariffCustomerType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffCustomerType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * An exact, case-sensitive match is required: "KMU" returns KMU, whereas "kmu", null or an
     * unlisted code throw IllegalArgumentException whose message is that input.
     */
    public static HCITariffCustomerType fromValue(String value) {
        HCITariffCustomerType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
