/*
 * Lists the kinds of connection section, such as journey, walk, bike, taxi, parking and transfer,
 * each tied to a wire code by SerializedName and by its own value string, which toString returns
 * and fromValue maps back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSectionType {

	/**
	 * via bike
	 */
	@SerializedName("BIKE")
	BIKE("BIKE"),

	/**
	 * checkin
	 */
	@SerializedName("CHKI")
	CHKI("CHKI"),

	/**
	 * checkout
	 */
	@SerializedName("CHKO")
	CHKO("CHKO"),

	@SerializedName("DEVI")
	DEVI("DEVI"),

	/**
	 * journey
	 */
	@SerializedName("JNY")
	JNY("JNY"),

	/**
	 * kiss and ride
	 */
	@SerializedName("KISS")
	KISS("KISS"),

	/**
	 * parking
	 */
	@SerializedName("PARK")
	PARK("PARK"),

	/**
	 * taxi
	 */
	@SerializedName("TAXI")
	TAXI("TAXI"),

	@SerializedName("TETA")
	TETA("TETA"),

	/**
	 * interchange
	 */
	@SerializedName("TRSF")
	TRSF("TRSF"),

	/**
	 * via walk
	 */
	@SerializedName("WALK")
	WALK("WALK");
	/**
	 * Filled in the static block below rather than in the constructor, because enum constants are
	 * built before this field is initialised.
	 */
	private static Map<String, HCIConSectionType> constants = new HashMap<String, HCIConSectionType>();

	static {
		for (HCIConSectionType c : values()) {
			constants.put(c.value, c);
		}
	}

	private final String value;

	HCIConSectionType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * Any code not listed, for example "BUS", throws IllegalArgumentException with the input as
	 * its message.
	 */
	public static HCIConSectionType fromValue(String value) {
		HCIConSectionType constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}
}
