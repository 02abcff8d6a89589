/*
 * Contract for a crash reporter that can tell whether it is enabled.
 */
package de.talnolor.crashreport;

public interface CrashReporter {

    boolean isEnabled();
}
