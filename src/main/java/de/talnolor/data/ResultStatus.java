/*
 * The three states a Result can report.
 */
package de.talnolor.data;

public enum ResultStatus {
    SUCCESS, ERROR, LOADING
}
