package de.talnolor.data;

/**
 * The server's verdict on one stored location: its history key, whether it is still valid, must
 * be updated or is broken, and the updated location (null when there is none).
 */
public class RevitalisationEntry {
    private final String key;
    private final TalnolorDataTypes.RevitalisationState state;
    private final Location2 location;

    public RevitalisationEntry(String key, TalnolorDataTypes.RevitalisationState state, Location2 location) {
        this.key = key;
        this.state = state;
        this.location = location;
    }

    public String getKey() {
        return key;
    }

    public TalnolorDataTypes.RevitalisationState getState() {
        return state;
    }

    public Location2 getLocation() {
        return location;
    }
}
