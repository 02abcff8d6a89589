/*
 * Holds the parameters of a location search: a place or a coordinate box, a bit mask of flags,
 * time, limits, via stops and line lists. Adding a via stop sets bit 4 of the flags, and a nonzero
 * change count sets bit 2. Since LocationSearch and BoundingBoxRequest treat any nonzero flags as
 * a nearby search, these setters also change the kind of search. The copy constructor gives
 * LocationSearch an independent config to change for its hidden-stop query.
 */
package de.talnolor.data.request.locationsearch;

import android.text.TextUtils;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.k.timepicker.DateTimeProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request to search for locations, either by name or geographic position.
 */
public class SearchRequestConfig implements DateTimeProxy {
    /**
     * Defines the type of location that is searched for by this object.
     */
    public enum LocationType {
        START, DESTINATION, VIA, STATIONBOARD, UNKNOWN
    }

    ;

    private Place location;

    private GeoPoint fromCoord;
    private GeoPoint toCoord;
    private int flags;
    private int maxAlternatives;
    private int maxWalkDistance;
    private TalnolorDateTime time;
    /**
     * Starts at -1, and the copy constructor carries that value over as is.
     */
    private int timeOffset = -1;
    private int changes;
    private boolean directOnly;
    private boolean walkOnly;
    private List<String> lineFilter;
    private List<String> lineExclusions;
    /**
     * Starts as an empty list and is never replaced, so getViaStops does not return null.
     */
    private List<String> viaStops = new ArrayList<>();

    /**
     * Defaults to UNKNOWN, which BoundingBoxRequest handles with its default type code.
     */
    private LocationType locationType = LocationType.UNKNOWN;

    /**
     * Not configurable from outside
     */
    private List<String> products;

    private GeoPoint viaCoord;
    private int minChange;
    private int maxChange;
    private int maxWalk;
    private int pageIndex = -1;

    public SearchRequestConfig() {
    }

    /**
     * Makes new instances of the location, coordinates, time and line exclusions so that changes
     * to the copy do not reach the source. The location is rebuilt from its label and serialized
     * form. The location type and the via coordinate are not carried over field by
     * field.
     */
    public SearchRequestConfig(SearchRequestConfig searchRequestConfig) {
        // Copied first, so any via and change bits already set on the source are kept.
        flags = searchRequestConfig.getFlags();

        if (searchRequestConfig.getLocation() != null) {
            location = Place.parse(searchRequestConfig.getLocation().getLabel(), searchRequestConfig.getLocation().toSerializedString());
        }
        if (searchRequestConfig.getViaStops() != null) {
            // Added directly rather than through addViaStop, since the flag bits were already
            // copied.
            viaStops.addAll(searchRequestConfig.getViaStops());
        }
        changes = searchRequestConfig.getChanges();
        directOnly = searchRequestConfig.isDirectOnly();
        walkOnly = searchRequestConfig.isWalkOnly();
        if (searchRequestConfig.getFromCoord() != null) {
            fromCoord = new GeoPoint(searchRequestConfig.getFromCoord().getLatitudeE6(), searchRequestConfig.getFromCoord().getLongitudeE6());
        }
        if (searchRequestConfig.getToCoord() != null) {
            toCoord = new GeoPoint(searchRequestConfig.getToCoord().getLatitudeE6(), searchRequestConfig.getToCoord().getLongitudeE6());
        }
        if (searchRequestConfig.getTime() != null) {
            time = new TalnolorDateTime(searchRequestConfig.getTime());
        }
        // Copied even when it is -1.
        timeOffset = searchRequestConfig.getTimeOffset();
        maxAlternatives = searchRequestConfig.getMaxAlternatives();
        maxWalkDistance = searchRequestConfig.getMaxWalkDistance();
        if (searchRequestConfig.getLineFilter() != null) {
            lineFilter.addAll(searchRequestConfig.getLineFilter());
        }
        if (searchRequestConfig.getLineExclusions() != null) {
            lineExclusions = new ArrayList<>(searchRequestConfig.getLineExclusions());
        }
        minChange = searchRequestConfig.getMinChange();
        maxChange = searchRequestConfig.getMaxChange();
        maxWalk = searchRequestConfig.getMaxWalk();
    }

    /**
     * @return The bit mask of flags for the request
     */
    public int getFlags() {
        return flags;
    }

    /**
     * @param flags bit mask of flags for the request
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * @return The location for the request
     */
    public Place getLocation() {
        return location;
    }

    public void setLocation(Place location) {
        this.location = location;
    }

    public List<String> getViaStops() {
        return viaStops;
    }

    /**
     * Null or empty names are skipped. Bit 4 is set whenever the list is non-empty, even if this
     * call added nothing, and it is never cleared.
     */
    public void addViaStop(String viaStop) {
        if (!TextUtils.isEmpty(viaStop)) {
            viaStops.add(viaStop);
        }
        if (viaStops.size() > 0) {
            // mark the request as having via stops
            flags = flags | 4;
        }
    }

    public void addViaStops(List<String> viaStops) {
        if (null != viaStops) {
            for (String viaStop : viaStops) {
                addViaStop(viaStop);
            }
        }
    }

    public void addViaStopsFromText(String viaStops) {
        if (null != viaStops) {
            // Splits on a literal pipe, and empty pieces are dropped by addViaStop. For example,
            // "A||B|" adds "A" and "B".
            addViaStops(Arrays.asList(viaStops.split("\\|")));
        }
    }

    public int getChanges() {
        return changes;
    }

    /**
     * Any nonzero value sets bit 2. Setting the count back to 0 does not clear that bit.
     */
    public void setChanges(int changes) {
        this.changes = changes;
        if (this.changes != 0) {
            // mark the request as having a change setting
            flags = flags | 2;
        }
    }

    public boolean isDirectOnly() {
        return directOnly;
    }

    public void setDirectOnly(boolean directOnly) {
        this.directOnly = directOnly;
    }

    public boolean isWalkOnly() {
        return walkOnly;
    }

    public void setWalkOnly(boolean walkOnly) {
        this.walkOnly = walkOnly;
    }

    public GeoPoint getFromCoord() {
        return fromCoord;
    }

    public GeoPoint getToCoord() {
        return toCoord;
    }

    /**
     * Stores both corners together. BoundingBoxRequest reads both when a walk-only config has no
     * location, so they must be set for that case.
     */
    public void setCoordinates(GeoPoint fromCoord, GeoPoint toCoord) {
        this.fromCoord = fromCoord;
        this.toCoord = toCoord;
    }

    /**
     * @return The date/time for this request
     */
    @Override
    public TalnolorDateTime getTime() {
        return time;
    }

    @Override
    public void setTime(TalnolorDateTime time) {
        this.time = time;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getMaxAlternatives() {
        return maxAlternatives;
    }

    public void setMaxAlternatives(int maxAlternatives) {
        this.maxAlternatives = maxAlternatives;
    }

    public int getMaxWalkDistance() {
        return maxWalkDistance;
    }

    public void setMaxWalkDistance(int maxWalkDistance) {
        this.maxWalkDistance = maxWalkDistance;
    }

    public List<String> getLineFilter() {
        return lineFilter;
    }

    public List<String> getLineExclusions() {
        return lineExclusions;
    }

    public void setLineExclusions(List<String> lineExclusions) {
        // Keeps the list passed in, not a copy, so later changes to that list show up here.
        this.lineExclusions = lineExclusions;
    }

    public GeoPoint getViaCoord() {
        return viaCoord;
    }

    public void setViaCoord(GeoPoint viaCoord) {
        this.viaCoord = viaCoord;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getMaxChange() {
        return maxChange;
    }

    public int getMinChange() {
        return minChange;
    }

    public int getMaxWalk() {
        return maxWalk;
    }

    /**
     * Sets the change limits and the walking limit in one call; the copy constructor carries all
     * three over.
     */
    public void setChangeLimits(int minChange, int maxChange, int maxWalk) {
        this.minChange = minChange;
        this.maxChange = maxChange;
        this.maxWalk = maxWalk;
    }
}
