package de.talnolor.android;

import android.app.Application;
import android.util.Log;

/**
 * Crash reporting of the app: once the application is set, uncaught exceptions are logged with
 * their stack trace before the previous handler ends the process.
 */
public final class CrashReporter {

    private static Application application;

    private CrashReporter() {
    }

    public static synchronized void setApplication(Application app) {
        // Only the first call installs the handler; later calls, even with another application,
        // change nothing, so handlers never stack.
        if (application != null) {
            return;
        }
        application = app;
        // The handler found here runs after the log line, so it still decides how the process
        // ends.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReporter", "Uncaught exception in " + thread.getName()
                    + " of " + application.getPackageName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
