/*
 * Maps four single-letter codes to enum constants whose serialized name, stored value and toString
 * are the same letter. fromValue looks a code up in a static map filled once from values() and
 * throws IllegalArgumentException when the code is unknown.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyStopType
{
	@SerializedName("H")
	H("H"),
	@SerializedName("N")
	N("N"),
	@SerializedName("S")
	S("S"),
	@SerializedName("V")
	V("V");
	private final String value;
	private static Map<String, HCIJourneyStopType> constants;

	static {
		HCIJourneyStopType.constants = new HashMap<String, HCIJourneyStopType>();
		for (HCIJourneyStopType c : values()) {
			HCIJourneyStopType.constants.put(c.value, c);
		}
	}

	private HCIJourneyStopType(final String value)
	{
		this.value = value;
	}

	public String toString()
	{
		return this.value;
	}

	public static HCIJourneyStopType fromValue(final String value)
	{
		final HCIJourneyStopType constant = HCIJourneyStopType.constants.get(value);
		// Lookup is exact and case-sensitive, so a lowercase letter or null misses the map and
		// lands here.
		if (constant == null) {
			throw new IllegalArgumentException(value);
		}
		else {
			return constant;
		}
	}
}
