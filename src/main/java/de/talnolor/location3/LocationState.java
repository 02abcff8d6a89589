package de.talnolor.location3;

import de.talnolor.data.Place;

/**
 * Wraps the state of the locating process.
 *
 * @see LocationOutcome
 */
public class LocationState {

    /**
     * Constructs a state object for a failed locating attempt.
     *
     * @return State object to be delivered to a client.
     */
    public static LocationState error() {
        // An error state carries no location, so getLocation returns null.
        return new LocationState(null, LocationStatus.ERROR);
    }

    /**
     * Constructs a state object for a location that has been successfully obtained.
     *
     * @param location Location object
     * @return State object to be delivered to a client.
     */
    public static LocationState success(Place location) {
        // The only factory whose state carries a location.
        return new LocationState(location, LocationStatus.SUCCESS);
    }

    /**
     * Constructs a state object to be delivered to a client if the locating process is still
     * happening.
     *
     * @return State object to be delivered to a client.
     */
    public static LocationState locating() {
        // The initial state that observe publishes before any result arrives; it carries no
        // location.
        return new LocationState(null, LocationStatus.LOCATING);
    }

    private final LocationStatus status;
    private final Place location;

    /**
     * Status and location are fixed at construction, so a state never changes after it is handed
     * out.
     */
    private LocationState(Place location, LocationStatus status) {
        this.status = status;
        this.location = location;
    }

    public LocationStatus getStatus() {
        return status;
    }

    public Place getLocation() {
        return location;
    }
}
