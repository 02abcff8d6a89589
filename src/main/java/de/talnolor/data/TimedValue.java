/*
 * Pairs a FullConnection with a timestamp fixed at construction; setValue can replace the
 * connection later without changing the timestamp.
 */
package de.talnolor.data;

public class TimedValue {
    private FullConnection value;
    private final long timestamp;

    public TimedValue(FullConnection value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public FullConnection getValue() {
        return value;
    }

    public void setValue(FullConnection value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
