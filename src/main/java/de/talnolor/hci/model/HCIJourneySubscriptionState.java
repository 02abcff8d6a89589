/*
 * Ties three single-letter codes to enum constants, each using the same letter as its serialized
 * name, its value and its toString. fromValue resolves a code through a static HashMap built once
 * from values().
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneySubscriptionState
{
	@SerializedName("F")
	F("F"),
	@SerializedName("N")
	N("N"),
	@SerializedName("U")
	U("U");
	private final String value;
	private static Map<String, HCIJourneySubscriptionState> constants;

	static {
		HCIJourneySubscriptionState.constants = new HashMap<String, HCIJourneySubscriptionState>();
		for (HCIJourneySubscriptionState c : values()) {
			HCIJourneySubscriptionState.constants.put(c.value, c);
		}
	}

	private HCIJourneySubscriptionState(final String value)
	{
		this.value = value;
	}

	public String toString()
	{
		return this.value;
	}

	public static HCIJourneySubscriptionState fromValue(final String value)
	{
		final HCIJourneySubscriptionState constant = HCIJourneySubscriptionState.constants.get(value);
		// A miss, including null or a lowercase letter, throws with the given input as the message
		// instead of returning null.
		if (constant == null) {
			throw new IllegalArgumentException(value);
		}
		else {
			return constant;
		}
	}
}
