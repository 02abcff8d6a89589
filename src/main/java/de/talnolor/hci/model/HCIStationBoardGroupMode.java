/*
 * Enumerates five grouping modes NONE, PLTF, PROD, STOP and TIME, each serialized under its own
 * name, with fromValue mapping a wire string back to its constant.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStationBoardGroupMode {
    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("PLTF")
    PLTF("PLTF"),
    @SerializedName("PROD")
    PROD("PROD"),
    @SerializedName("STOP")
    STOP("STOP"),
    @SerializedName("TIME")
    TIME("TIME");

    /**
     * Filled by the static block below from values(), keyed by each constant's value string; the
     * shown code only reads it afterwards.
     */
    private static Map<String, HCIStationBoardGroupMode> constants = new HashMap<String, HCIStationBoardGroupMode>();

    static {
        for (HCIStationBoardGroupMode instance: values()) {
            constants.put(instance.value, instance);
        }
    }

    private final String value;

    HCIStationBoardGroupMode(String v) {
        value = v;
    }

    public String toString() {
        return value;
    }

    public static HCIStationBoardGroupMode fromValue(String v) {
        HCIStationBoardGroupMode instance = constants.get(v);
        if (instance == null) {
            throw new IllegalArgumentException(v);
        }
        return instance;
    }

}
