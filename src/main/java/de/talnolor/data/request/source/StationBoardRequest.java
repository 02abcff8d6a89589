/*
 * Request parameters for a station board, adding direction filter places, a text filter, a station
 * board URL and two train indices to the base RequestParams. Values move through a flat properties
 * form. serializeWithFlags writes them after type=1 and the base fields, readParams reads the same
 * keys back, and the copy constructor relies on that round trip. getStationMap and setStationMap
 * expose the direction filters under dotted keys alongside the base places.
 */
package de.talnolor.data.request.source;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.utils.StringTools;

import java.util.Map;
import java.util.Vector;

public class StationBoardRequest extends RequestParams {
    private Place[] locations;
    /**
     * Kept only in memory: it is neither serialized nor read back, so a copy made through the copy
     * constructor has it false.
     */
    private boolean flag;
    private String filter;
    private String stationBoardUrl;
    private int startTrainIndex;
    private int targetTrainIndex;

    public StationBoardRequest() {
    }

    public StationBoardRequest(Place begin, TalnolorDateTime reqTime, boolean active) {
        super(begin, reqTime, active);
    }

    public StationBoardRequest(StationBoardRequest request) {
        // The copy holds only what survives serializing and parsing, and its direction filters are
        // parsed into a new array.
        this(StringTools.parsePropertiesString(request.serialize()));
    }

    public StationBoardRequest(Map<String, String> properties) {
        readParams(properties);
    }

    @Override
    protected void readParams(Map<String, String> properties) {
        super.readParams(properties);

        Vector<Place> newlocations = new Vector<>();
        // Destinations are read from index 0 upward and stop at the first missing index. With keys
        // 0 and 1 present and 2 missing, there are two places, and a gap at 1 hides any later
        // ones. With none present, locations keeps its prior value.
        while (properties.containsKey("possibleDestinations" + newlocations.size())) {
            int idx = newlocations.size();
            String name = properties.get("possibleDestinations" + idx + "Name");
            String data = properties.get("possibleDestinations" + idx);
            de.talnolor.data.Place loc = de.talnolor.data.Place.parse(name, data);
            newlocations.addElement(loc);
        }
        if (newlocations.size() > 0) {
            locations = new Place[newlocations.size()];
            newlocations.copyInto(locations);
        }

        if (properties.get("textFilter") != null) {
            filter = properties.get("textFilter");
        }

        // iTargetStationTrain is parsed whenever iStartStationTrain is present, so it must then
        // exist as an integer too, or parseInt throws NumberFormatException.
        if (properties.get("iStartStationTrain") != null) {
            startTrainIndex = Integer.parseInt(properties.get("iStartStationTrain"));
            targetTrainIndex = Integer.parseInt(properties.get("iTargetStationTrain"));
        }

        if (properties.get("stboardurl") != null) {
            stationBoardUrl = properties.get("stboardurl");
        }
    }

    @Override
    public String serializeWithFlags(int flags) {
        StringBuilder value = new StringBuilder(2048);
        // The type line comes first, ahead of the base fields.
        value.append("type=").append(1).append("\n");
        value.append(super.serializeWithFlags(flags));
        if (locations != null) {
            for (int i = 0; i < locations.length; i++) {
                value.append("possibleDestinations").append(i).append("Name=").append(
                        locations[i].getLabel()).append("\n");
                value.append("possibleDestinations").append(i).append("=").append(
                        locations[i].toSerializedString()).append("\n");
            }
        }
        if (filter != null) {
            value.append("textFilter=").append(filter).append("\n");
        }
        // Both indices are written only when the start index is non-zero, so a zero start with a
        // non-zero target is lost and reads back as 0 and 0.
        if (startTrainIndex != 0) {
            value.append("iStartStationTrain=").append(startTrainIndex).append("\n");
            value.append("iTargetStationTrain=").append(targetTrainIndex).append("\n");
        }

        if (stationBoardUrl != null) {
            value.append("stboardurl=").append(stationBoardUrl).append("\n");
        }
        return value.toString();
    }

    @Override
    public int getDefaultProducts() {
        // Returns the configured station table product bits.
        return ConfigOptions.getInstance().getStationTableProductBits();
    }

    public Place[] getDirectionFilters() {
        return locations;
    }

    public void setDirectionFilters(Place[] filters) {
        this.locations = filters;
    }

    public String getFilter() {
        return filter;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getStationBoardUrl() {
        return stationBoardUrl;
    }

    public void setStationBoardUrl(String stationBoardUrl) {
        this.stationBoardUrl = stationBoardUrl;
    }

    /**
     * A scanned QR code travels as the station board url; the request handler sends that as the
     * board request's qrCode.
     */
    public void setQrCode(String qrCode) {
        this.stationBoardUrl = qrCode;
    }

    public String getQrCode() {
        return stationBoardUrl;
    }

    /**
     * The journey whose feeders an arrival board shows: the request's journey when its departure
     * base time is set, else null.
     */
    public String getFeeder() {
        return getTrainBaseTime() != null ? getJourneyId() : null;
    }

    /**
     * The journey whose connecting services a departure board shows: the request's journey when
     * its arrival base time is set, else null.
     */
    public String getFetcher() {
        return getTrainBaseTimeArrival() != null ? getJourneyId() : null;
    }

    @Override
    public boolean isPlainRequest() {
        // An inactive board request is never plain, whatever the base class decides.
        return isActive() && super.isPlainRequest();
    }

    @Override
    public Map<String, Place> getStationMap() {
        // Direction filters are keyed possibleDestinations.<index> with a dot, unlike the
        // serialized keys, and null slots are left out.
        Map<String, Place> result = super.getStationMap();
        if (locations != null) {
            for (int i = 0; i < locations.length; i++) {
                if (locations[i] != null) {
                    result.put("possibleDestinations." + i, locations[i]);
                }
            }
        }
        return result;
    }

    @Override
    public void setStationMap(Map<String, Place> map) {
        super.setStationMap(map);
        // Only existing slots are replaced: the array is never resized, and with no filters the
        // map's destination entries are ignored.
        if (locations != null) {
            for (int i = 0; i < locations.length; i++) {
                if (map.containsKey("possibleDestinations." + i)) {
                    locations[i] = map.get("possibleDestinations." + i);
                }
            }
        }
    }
}
