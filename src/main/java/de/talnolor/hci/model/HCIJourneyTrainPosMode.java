/*
 * Lists seven mode names as enum constants whose serialized name, stored value and toString all
 * equal the constant's own name. fromValue turns a string back into its constant through a static
 * map filled once from values().
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyTrainPosMode
{
	@SerializedName("CALC")
	CALC("CALC"),
	@SerializedName("CALC_FOR_REPORT")
	CALC_FOR_REPORT("CALC_FOR_REPORT"),
	@SerializedName("CALC_FOR_REPORT_START")
	CALC_FOR_REPORT_START("CALC_FOR_REPORT_START"),
	@SerializedName("CALC_ONLY")
	CALC_ONLY("CALC_ONLY"),
	@SerializedName("CALC_REPORT")
	CALC_REPORT("CALC_REPORT"),
	@SerializedName("REPORT_ONLY")
	REPORT_ONLY("REPORT_ONLY"),
	@SerializedName("REPORT_ONLY_WITH_STOPS")
	REPORT_ONLY_WITH_STOPS("REPORT_ONLY_WITH_STOPS");
	private final String value;
	/**
	 * Not declared final, but it is written only by the static block below, which runs after all
	 * constants exist, so values() is complete.
	 */
	private static Map<String, HCIJourneyTrainPosMode> constants;

	static {
		HCIJourneyTrainPosMode.constants = new HashMap<String, HCIJourneyTrainPosMode>();
		for (HCIJourneyTrainPosMode c : values()) {
			HCIJourneyTrainPosMode.constants.put(c.value, c);
		}
	}

	private HCIJourneyTrainPosMode(final String value)
	{
		this.value = value;
	}

	public String toString()
	{
		return this.value;
	}

	public static HCIJourneyTrainPosMode fromValue(final String value)
	{
		final HCIJourneyTrainPosMode constant = HCIJourneyTrainPosMode.constants.get(value);
		// Exact match only: "calc" or "CALC " with a space misses and throws
		// IllegalArgumentException, and so does null.
		if (constant == null) {
			throw new IllegalArgumentException(value);
		}
		else {
			return constant;
		}
	}
}
