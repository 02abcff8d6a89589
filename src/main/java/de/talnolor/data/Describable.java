/*
 * Contract for something that can be named, coded, aliased and typed.
 */
package de.talnolor.data;

public interface Describable {
	String getName();
	String getCode();
	String[] getAliases();
	int getType();
}
