package de.talnolor.android;

/**
 * Receives the log messages of the timetable kernel.
 */
public interface NativeLogCallback {
    /**
     * Called once for each log message of the kernel, with its source.
     */
    void onLogMessage(String source, String message);
}
