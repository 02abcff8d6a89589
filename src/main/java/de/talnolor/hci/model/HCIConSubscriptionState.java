/*
 * Lists subscription states for a connection (forbidden, no, possible, unknown) under one-letter
 * wire codes; toString returns the code and fromValue maps a code back through a map filled at
 * class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSubscriptionState {

	/**
	 * forbidden
	 */
	@SerializedName("F")
	F("F"),

	/**
	 * no
	 */
	@SerializedName("N")
	N("N"),

	/**
	 * possible
	 */
	@SerializedName("P")
	P("P"),

	/**
	 * unknown state
	 */
	@SerializedName("U")
	U("U");
	private static Map<String, HCIConSubscriptionState> constants = new HashMap<String, HCIConSubscriptionState>();

	static {
		for (HCIConSubscriptionState c : values()) {
			constants.put(c.value, c);
		}
	}

	private final String value;

	HCIConSubscriptionState(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * fromValue("P") returns P; any other string, including lowercase "p" or null, throws
	 * IllegalArgumentException.
	 */
	public static HCIConSubscriptionState fromValue(String value) {
		HCIConSubscriptionState constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}
}
