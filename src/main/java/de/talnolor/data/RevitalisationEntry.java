package de.talnolor.data;

/**
 * The server's verdict on one stored location: still valid, updated (with the new location) or
 * broken. The key is the id the location was sent under.
 */
public class RevitalisationEntry {

    private final String key;
    private final TalnolorDataTypes.RevitalisationState state;
    /**
     * The location is stored as given without checks. Only the updated state carries a new
     * location.
     */
    private final Place location;

    public RevitalisationEntry(String key, TalnolorDataTypes.RevitalisationState state, Place location) {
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

    public Place getLocation() {
        return location;
    }
}
