package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Section type:
 * * **DEVI**: Deviation.
 * * **GIS_BIKE**: Bike rental.
 * * **GIS_FOOT**: Foot rental.
 * * **GIS_KISS**: (Announced vehicle) carpooling.
 * * **GIS_PARK**: Parking location.
 * * **GIS_TAXI**: Taxi rental.
 * * **JNY**: Journey.
 * * **TRSF**: Transfer.
 * * **WALK**: Walk.
 * 
 */
public enum HCIReconstructionSectionType {

    /**
     *  Deviation.
     * 
     */
    @SerializedName("DEVI")
    DEVI("DEVI"),

    /**
     *  Bike rental.
     * 
     */
    @SerializedName("GIS_BIKE")
    GIS_BIKE("GIS_BIKE"),

    /**
     *  Foot rental.
     * 
     */
    @SerializedName("GIS_FOOT")
    GIS_FOOT("GIS_FOOT"),

    /**
     *  (Announced vehicle) carpooling.
     * 
     */
    @SerializedName("GIS_KISS")
    GIS_KISS("GIS_KISS"),

    /**
     *  Parking location.
     * 
     */
    @SerializedName("GIS_PARK")
    GIS_PARK("GIS_PARK"),

    /**
     *  Taxi rental.
     * 
     */
    @SerializedName("GIS_TAXI")
    GIS_TAXI("GIS_TAXI"),

    /**
     *  Journey.
     * 
     */
    @SerializedName("JNY")
    JNY("JNY"),

    /**
     *  Transfer.
     * 
     */
    @SerializedName("TRSF")
    TRSF("TRSF"),

    /**
     *  Walk.
     * 
     */
    @SerializedName("WALK")
    WALK("WALK");
    private final String value;
    /**
     * Reverse map from wire string to constant, written only in the static block below and read by
     * fromValue.
     */
    private static Map<String, HCIReconstructionSectionType> constants = new HashMap<String, HCIReconstructionSectionType>();

    static {
        // Adding a constant needs its string to equal its SerializedName, or fromValue and JSON
        // decoding disagree for it.
        for (HCIReconstructionSectionType c: HCIReconstructionSectionType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReconstructionSectionType(String value) {
        this.value = value;
    }

    /**
     * Gives the wire string, which here equals the constant name, so name() and toString()
     * currently agree.
     */
    public String toString() {
        return this.value;
    }

    /**
     * Throws IllegalArgumentException for any string not among the nine listed, including null;
     * the message is the rejected value.
     */
    public static HCIReconstructionSectionType fromValue(String value) {
        HCIReconstructionSectionType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
