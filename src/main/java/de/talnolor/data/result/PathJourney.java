/*
 * Wraps one journey for live position tracking. The constructor turns its animation path into a
 * polyline and its service days into time spans, and search then interpolates a position along
 * that polyline for a given time. The path's millisecond offsets are shifted by the value given to
 * setTime, so setTime should be called before path-based searches. The position and direction
 * found are kept in volatile fields and reused as fallbacks when a later search finds nothing or
 * is not path based. Stop accessors return the first and last stops, and the two middle stops only
 * for a four-stop list.
 */
package de.talnolor.data.result;

import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Trip;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.convert.GisRouteConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyPath;

import java.util.List;

public class PathJourney extends JourneySection implements MatchedJourney {

    /**
     * Added to every path offset in search; zero until setTime is called.
     */
    private long timeOffset;
    /**
     * Last position and direction produced by search; volatile so a value written by one thread is
     * seen by others calling search.
     */
    private volatile GeoPoint lastPosition;
    private volatile Integer lastDirection;
    private IndexedList<Describable> baseSegments;
    private Trip pathInfo;
    private ValueList<TimeSpan> serviceDays;

    public PathJourney(HCIJourney jny, HCICommon common, String begin,
            String end, IndexedList<Describable> baseSegments) {
        super(jny, common);
        this.baseSegments = baseSegments;
        // Without an animation path pathInfo stays null, and search can then only fall back to
        // stored or reported positions.
        if (this.journey.getAni() != null) {
        	this.pathInfo = (new GisRouteConverter()).getPathPolygon(common, this.journey.getAni());
        }
        
        this.serviceDays = new ValueList<TimeSpan>();
        // Each service-day entry becomes one TimeSpan, converted against the begin and end strings
        // passed in; an empty list leaves serviceDays empty.
        if (this.journey.getSDaysL().size() > 0) {
            for (int i = 0; i < this.journey.getSDaysL().size(); i++) {
                this.serviceDays.addValue(HciUtils.convertServiceDays(this.journey.getSDaysL().get(i), begin, end));
            }
        }

    }
    
    @Override
    public String getHeadline() {
        String headline = super.getHeadline();
        // Without its own headline the label of the first stop's origin is used, and getSummary
        // likewise falls back to the last stop's origin label.
        if (headline == null) {
            Part stop = getFirstStop();
            if (stop != null) {
                headline = stop.getOrigin().getLabel();
            }
        }
        return headline;
    }
    
    @Override
    public String getSummary() {
        String summary = super.getSummary();
        if (summary == null) {
            Part stop = getLastPart();
            if (stop != null) {
                summary = stop.getOrigin().getLabel();
            }
        }
        return summary;
    }

    @Override
    public Part getFirstPart() {
        return getFirstStop();
    }

    public Part getFirstStop() {
        // Needs at least two stops and a location index on the first one, otherwise null; a
        // one-stop journey therefore has neither a first nor a last part.
        if (journey.getStopL() == null || journey.getStopL().size() < 2 || journey.getStopL().get(0).getLocX() == null) {
            return null;
        }
        return JourneyStop.createDeparture(common, journey.getStopL().get(0), journey.getApproxDelay());
    }
    
    @Override
    public Part getLastPart() {
        if (journey.getStopL() == null || journey.getStopL().size() < 2 || journey.getStopL().get(journey.getStopL().size()-1).getLocX() == null) {
            return null;
        }
        return JourneyStop.createArrival(common, journey.getStopL().get(journey.getStopL().size()-1), journey.getApproxDelay());
    }
    
    @Override
    public Part getPreviousStop() {
        return getStopAt(1);
    }
    
    @Override
    public Part getNextStop() {
        return getStopAt(2);
    }
    
    private Part getStopAt(int index) {
        // Middle stops exist only when exactly four stops are present: index 1 is the previous
        // stop, index 2 the next; any other count gives null.
        if (journey.getStopL() == null || journey.getStopL().size() != 4 || journey.getStopL().get(index).getLocX() == null) {
            return null;
        }
        return JourneyStop.createIntermediate(common, journey.getStopL().get(index), journey.getApproxDelay());
    }

    @Override
    public int getCount() {
        return journey.getDist();
    }

    @Override
    public int messageCount() {
        return journey.getHimL() != null ? journey.getHimL().size() : 0;
    }

    @Override
    public Message getMessage(int i) {
        return null;
    }

    @Override
    public GeoPoint search(long time, int[] status, boolean pathBased) {
        GeoPoint p = null;
        boolean foundDirection = false;
        if (pathBased) {
            HCIJourneyPath path = journey.getAni();
            if (path != null) {
                List<Integer> offset = path.getMSec();
                long t0 = 0;
                // Segment i spans absolute times t0 to t1 between path points i-1 and i; index 0,
                // segments not containing the requested time, and indices beyond the polyline only
                // advance t0 to t1.
                for (int i = 0; i < offset.size(); i++) {
                    long t1 = timeOffset + offset.get(i);
                    if (i <= 0 || (time < t0 || time > t1)
                            || pathInfo == null
                            || i >= pathInfo.getAllPoints().size()) {
                        t0 = t1;
                        continue;
                    }
                    GeoPoint p0 = pathInfo.getAllPoints().get(i - 1);
                    GeoPoint p1 = pathInfo.getAllPoints().get(i);
                    // Linear interpolation in E6 units: p0 latitude 50000000, p1 latitude
                    // 50001000, t0 1000, t1 2000 and time 1500 give 50000500; equal times take p1
                    // directly, so no division by zero occurs.
                    long lat = t1 == t0 ? p1.getLatitudeE6() : p0.getLatitudeE6() + (p1.getLatitudeE6() - p0.getLatitudeE6()) * (time - t0) / (t1 - t0);
                    long lng = t1 == t0 ? p1.getLongitudeE6() : p0.getLongitudeE6() + (p1.getLongitudeE6() - p0.getLongitudeE6()) * (time - t0) / (t1 - t0);
                    p = new GeoPoint((int)lat, (int)lng);
                    
                    // rely on directional information of the found segment
                    if (status != null && status.length > 0 && path.getDirGeo() != null
                            && i < path.getDirGeo().size()) {
                        foundDirection = true;
                        status[0] = path.getDirGeo().get(i);
                        // if we don't find a valid direction, fall back to the journey's direction
                        if (status[0] < 0) {
                            status[0] = getStatus();
                        }
                        lastDirection = status[0];
                    }
                    break;
                }
            }
            // if path is not available, fall back to current position
            if (p == null) {
                // Fallback order when no segment matched: the position the journey reports, then
                // the last position found, then the coordinates of the previous stop.
                if (getCurrentPosition() != null) {
                    p = getCurrentPosition();
                }
                else if (lastPosition != null) {
                    p = lastPosition;
                }
                else if (getPreviousStop() != null && getPreviousStop().getOrigin() != null) {
                    p = getPreviousStop().getOrigin().getCoordinates();
                }
            }
            if (p != null) {
                lastPosition = p;
            }
        }
        else {
            // A search that is not path based returns the last stored position unchanged, which is
            // null before any path-based search succeeded.
            p = lastPosition;
        }
        
        // When this call found no direction, the previously recorded direction is written to
        // status[0] instead.
        if (!foundDirection && lastDirection != null && status != null && status.length > 0) {
            status[0] = lastDirection;
        }
        return p;
    }

    @Override
    public int getStatus() {
        return journey.getDirGeo();
    }

    @Override
    public void setTime(long offset) {
        timeOffset = offset;
    }

    @Override
    public IndexedList<TimeSpan> getStops() {
        return serviceDays;
    }
    
    @Override
    public TalnolorDateTime getDate() {
        return HciUtils.parseDate(this.journey.getDate());
    }

    @Override
    public IndexedList<Describable> getLocations() {
        return baseSegments;
    }

    @Override
    public boolean isCancelled() {
        // Reports the journey's isBase flag, with a missing flag counting as false.
        return journey.getIsBase() != null && journey.getIsBase();
    }

    @Override
    public GeoPoint getCurrentPosition() {
        return journey.getPos() == null ? null : new GeoPoint(journey.getPos().getY(), journey.getPos().getX());
    }

}
