package de.talnolor.utils;

/**
 * Turns a delay computed from two stop times into one that can be shown.
 */
public final class DelayHelper {

    private DelayHelper() {
    }

    /**
     * ConnectionUtils.getTimeDifference gives Integer.MIN_VALUE when a time is unknown; that
     * counts as no delay, as StopTimeFormatter does for missing times. Any other value is the
     * delay in minutes and stays as it is.
     */
    public static int normalizeDelay(int delayMinutes) {
        // Early (negative) delays are kept. Only the marker becomes 0.
        return delayMinutes == Integer.MIN_VALUE ? 0 : delayMinutes;
    }
}
