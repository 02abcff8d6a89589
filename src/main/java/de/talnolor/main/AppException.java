/*
 * Checked exception type that declares no members of its own.
 */
package de.talnolor.main;

public class AppException extends Exception {
}
