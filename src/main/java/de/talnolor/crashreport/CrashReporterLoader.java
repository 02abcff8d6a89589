package de.talnolor.crashreport;

public class CrashReporterLoader {

    /**
     * Returns null if the class is missing, cannot be instantiated or is not a CrashReporter.
     */
    public static CrashReporter create() {
        // Try to load the Crashlytics implementation
        try {
            Class<?> crashlytics = Class.forName("de.talnolor.crashlytics.CrashlyticsUtils");
            return (CrashReporter) crashlytics.newInstance();
        } catch (Exception e) {
            // implementation not available
        }

        return null;
    }
}
