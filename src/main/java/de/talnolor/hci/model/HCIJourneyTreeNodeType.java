/*
 * Binds six single-letter codes to enum constants, each using the same letter for its serialized
 * name, value and toString. fromValue resolves a code through a static HashMap filled once from
 * values() and rejects codes it does not know.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyTreeNodeType
{
	@SerializedName("C")
	C("C"),
	@SerializedName("D")
	D("D"),
	@SerializedName("L")
	L("L"),
	@SerializedName("O")
	O("O"),
	@SerializedName("P")
	P("P"),
	@SerializedName("U")
	U("U");
	private final String value;
	private static Map<String, HCIJourneyTreeNodeType> constants;

	static {
		HCIJourneyTreeNodeType.constants = new HashMap<String, HCIJourneyTreeNodeType>();
		for (HCIJourneyTreeNodeType c : values()) {
			HCIJourneyTreeNodeType.constants.put(c.value, c);
		}
	}

	private HCIJourneyTreeNodeType(final String value)
	{
		this.value = value;
	}

	public String toString()
	{
		return this.value;
	}

	public static HCIJourneyTreeNodeType fromValue(final String value)
	{
		final HCIJourneyTreeNodeType constant = HCIJourneyTreeNodeType.constants.get(value);
		// Unknown, lowercase or null input reaches this branch and throws IllegalArgumentException
		// carrying the input as its message.
		if (constant == null) {
			throw new IllegalArgumentException(value);
		}
		else {
			return constant;
		}
	}
}
