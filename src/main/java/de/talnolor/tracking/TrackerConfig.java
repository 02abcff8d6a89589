package de.talnolor.tracking;

/**
 * Container for Tracker configuration, such as tracking id etc.
 */
public class TrackerConfig {
    /**
     * The tracking Id, if one is necessary.
     */
    private String trackingId;

    /**
     * Creates a config with the given tracking id.
     */
    public TrackerConfig(String id)
    {
        // The id is stored but nothing here reads it.
        this.trackingId = id;
    }


}
