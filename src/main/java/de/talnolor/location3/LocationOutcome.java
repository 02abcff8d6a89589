package de.talnolor.location3;

/**
 * Wraps the state of the locating process.
 *
 * @see LocationState
 */
public class LocationOutcome {

    /**
     * Constructs a state object for a failure.
     *
     * @return State object to be delivered to callbacks.
     */
    public static LocationOutcome failure(LocationServiceListener.LocationError error) {
        // Only a failure carries an error; it has no fix, and no getter exposes the error.
        return new LocationOutcome(null, LocationStatus.ERROR, error);
    }

    /**
     * Constructs a state object for a successful locating attempt.
     *
     * @return State object to be delivered to callbacks.
     */
    public static LocationOutcome success(LocationInfo locationInfo) {
        // Only a success carries a fix; its error is null.
        return new LocationOutcome(locationInfo, LocationStatus.SUCCESS, null);
    }

    /**
     * Constructs a state object for a pending locating attempt.
     *
     * @return State object to be delivered to callbacks.
     */
    public static LocationOutcome locating() {
        // A pending outcome has neither a fix nor an error.
        return new LocationOutcome(null, LocationStatus.LOCATING, null);
    }

    private final LocationStatus status;
    private final LocationInfo fix;
    private final LocationServiceListener.LocationError error;

    /**
     * All three fields are final, so an outcome never changes after it is delivered.
     */
    private LocationOutcome(LocationInfo fix, LocationStatus status, LocationServiceListener.LocationError error) {
        this.status = status;
        this.fix = fix;
        this.error = error;
    }

    public LocationStatus getStatus() {
        return status;
    }

    public LocationInfo getFix() {
        return fix;
    }
}
