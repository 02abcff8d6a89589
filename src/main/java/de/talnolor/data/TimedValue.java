package de.talnolor.data;

/**
 * Value paired with the timestamp it was taken at; only the value can be replaced.
 */
public class TimedValue {
    private Connection3 value;
    private final long timestamp;

    public TimedValue(Connection3 value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public Connection3 getValue() {
        return value;
    }

    public void setValue(Connection3 value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
