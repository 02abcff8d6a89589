/*
 * Holds one trip segment's geometry points, a change summary and an optional map from index to
 * stop. The summary is either given directly or built from a section's overview style.
 */
package de.talnolor.data;

import de.talnolor.data.impl.LineSection;

import java.util.List;
import java.util.Map;

public class TripSegment {

    private final List<GeoPoint> points;
    private ChangeSummary info;
    private Map<Integer, Place> stopsByIndex;


    public TripSegment(final List<GeoPoint> points, final ChangeSummary info) {
        this.points = points;
        this.info = info;
    }

    /**
     * Uses the fallback connection's overview style as the segment info.
     */
    public TripSegment(List<GeoPoint> points, ConSection fallback) {
        this.points = points;
        this.info = new LineSection(fallback.getOverviewStyle());
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public ChangeSummary getInfo() {
        return info;
    }

    public void setInfo(ChangeSummary changeSummary){
            this.info = changeSummary;
    }

    public Place getStopAt(final int index) {
        // Bounds the index by the map's size, so keys are expected to run from 0 to size - 1; a
        // missing map, an out-of-range index or an absent key gives null.
        if(this.stopsByIndex != null && this.stopsByIndex.size() > index && index >= 0){
            return this.stopsByIndex.get(index);
        }else{
            return null;
        }
    }

    public void setStops(final Map<Integer, Place> stops) {
        this.stopsByIndex = stops;
    }
}
