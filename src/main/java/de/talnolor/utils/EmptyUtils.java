/*
 * Declares an empty public class that has no fields or methods.
 */
package de.talnolor.utils;

public class EmptyUtils {
}
