/*
 * Lists the status codes of a connection section, each bound to its wire code by SerializedName
 * and a matching value string; fromValue maps a code back to its constant through a map filled
 * once at class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSectionErrorType {

	@SerializedName("EXP")
	EXP("EXP"),

	/**
	 * not available
	 */
	@SerializedName("NA")
	NA("NA"),

	/**
	 * not reachable
	 */
	@SerializedName("NR")
	NR("NR"),

	/**
	 * ok
	 */
	@SerializedName("OK")
	OK("OK"),

	/**
	 * stale data
	 */
	@SerializedName("STALE")
	STALE("STALE"),

	/**
	 * warnings
	 */
	@SerializedName("WARN")
	WARN("WARN");
	private static Map<String, HCIConSectionErrorType> constants = new HashMap<String, HCIConSectionErrorType>();

	static {
		for (HCIConSectionErrorType c : values()) {
			constants.put(c.value, c);
		}
	}

	private final String value;

	HCIConSectionErrorType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * The lookup is exact and case-sensitive: fromValue("WARN") gives WARN, while "warn" or null
	 * throws IllegalArgumentException.
	 */
	public static HCIConSectionErrorType fromValue(String value) {
		HCIConSectionErrorType constant = constants.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}
}
