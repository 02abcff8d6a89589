/*
 * Holds a named, saved set of connection request parameters, identified by an id and ordered by
 * creation time. A new profile stamps the current time, stores its own ConnectionRequest built
 * from the given one, and derives its id from a hash of its serialized form. The package
 * constructor restores stored values as they are. Equality and hashing use only the id.
 */
package de.talnolor.profiles;

import de.talnolor.data.request.connection.ConnectionRequest;

public class RequestProfile implements Comparable {

    /**
     * setName turns null into an empty string, so a name set that way is never null.
     */
    private String name = "";

    private final String id;
    private final long timestamp;
    private ConnectionRequest requestParams;

    @Override
    public int compareTo(Object o) {
        // Raw Comparable, so an argument that is not a RequestProfile throws ClassCastException.
        return compareByTimestamp((RequestProfile) o);
    }

    public RequestProfile(ConnectionRequest p) {
        this.timestamp = System.currentTimeMillis();
        setRequestParams(p);
        // Must come last, because the id is computed from the serialized profile once the
        // timestamp and params are in place. The name is still empty here, and a later setName
        // does not change the id.
        id = RequestProfiles.computeProfileId(this);
    }

    @SuppressWarnings("WeakerAccess")
    RequestProfile(final String id, final String name, final ConnectionRequest requestParameters, final long timestamp) {
        this.id = id;
        this.name = name;
        this.requestParams = requestParameters;
        this.timestamp = timestamp;
    }


    /**
     * Starts from this profile's stored params and takes the trip-specific fields from the given
     * request: anchor, origin, target, mode, SOT flag, vias and via durations.
     */
    public ConnectionRequest copyParams(ConnectionRequest from) {
        final ConnectionRequest cr = new ConnectionRequest(requestParams);
        cr.setAnchor(from.getAnchor());
        cr.setStartLocation(from.getStartLocation());
        cr.setTarget(from.getTarget());
        cr.setMode(from.getMode());
        cr.setSotRequest(from.isSotRequest());
        cr.setVias(from.getVias());
        // Durations are copied after the vias, by index from 0 to the source's via count minus
        // one.
        for (int i = 0; i < from.getViaCount(); i++) {
            cr.setViaDuration(i, from.getViaDuration(i));
        }
        return cr;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RequestProfile setName(final String name) {
        this.name = name == null ? "" : name;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ConnectionRequest getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(ConnectionRequest requestParams) {
        if (requestParams == null) {
            throw new IllegalArgumentException("RequestParams d\u00fcrfen nicht null sein!");
        }
        // Stores a new ConnectionRequest built with defaultVersion(), so the profile never holds
        // the caller's own object.
        this.requestParams = new ConnectionRequest(requestParams, defaultVersion());
    }

    public int compareByTimestamp(RequestProfile o) {
        // Earlier timestamps sort first. For example, 1000 against 2000 gives -1.
        return Long.compare(getTimestamp(), o.getTimestamp());
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which matches equals, so a profile and a restored copy with the
        // same id collide as intended.
        return getId().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestProfile && getId().equals(((RequestProfile) o).getId());
    }

    @Override
    public String toString() {
        return "RequestProfile{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    private static int defaultVersion() {
        return 279;
    }
}
