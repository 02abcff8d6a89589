/*
 * Turns the GIS routing part of an HCI result into drawable trips, route info descriptors, traffic
 * messages, timed segments and altitude figures. The methods that take an HCIResult read the first
 * service result frame, cast it to the GIS route result, and use the first section of its first
 * connection. A failed cast, empty list or null on that path gives a null or empty result, or -1
 * for altitudes, instead of an exception. Polylines are looked up by index in the shared common
 * tables and decoded into geo points, then gathered into Trip objects through Trip.TripBuilder.
 * Stop places are keyed by polyline point index.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Itinerary;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.TimedSection;
import de.talnolor.data.Trip;
import de.talnolor.data.TripSegment;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.LineSection;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.LineStyleInfo;
import de.talnolor.data.result.RouteSegment;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIDrawableLineStyle;
import de.talnolor.hci.model.HCIGisRoute;
import de.talnolor.hci.model.HCIGisRouteSegment;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIJourneyPath;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIPolyPointLocationRef;
import de.talnolor.hci.model.HCIPolyline;
import de.talnolor.hci.model.HCIPolylineGroup;
import de.talnolor.hci.model.HCIProductGraph;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_GisRoute;
import de.talnolor.hci.model.HCITrafficMessage;
import de.talnolor.utils.PolylineDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GisRouteConverter {

    /**
     * Prefers the polyline group of the first section's GIS route; if that gives nothing, builds
     * the trip from that section's child sections instead. A failed cast or empty list on the way
     * ends in the catch and returns null.
     */
    public Trip getRoutePolygon(HCIResult hciresult) {
        try {
            HCIServiceResult_GisRoute gisres = (HCIServiceResult_GisRoute) hciresult.getSvcResL().get(0).getRes();
            Trip poly_route = getGisRoutePolygon(gisres.getCommon(), getGisRoute(hciresult));
            if (poly_route != null) {
                return poly_route;
            }
            //if there is no gisroute, try to get the polygon from a section
            HCIConnection connection = gisres.getConL().get(0);
            HCIConSection section = connection.getSecL().get(0);
            return getSectionsPolygon(gisres.getCommon(), section.getChildSecL());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows svcResL[0], conL[0], secL[0] to the section's gis; because Throwable is caught, an
     * empty list, a result of another type or a null anywhere on that path returns null, which
     * callers treat as no route.
     */
    private HCIGisRoute getGisRoute(HCIResult hciresult) {
        try {
            HCIServiceResult_GisRoute gisres = (HCIServiceResult_GisRoute) hciresult.getSvcResL().get(0).getRes();
            HCIConnection connection = gisres.getConL().get(0);
            HCIConSection section = connection.getSecL().get(0);
            return section.getGis();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Gives the common tables of the first frame, or null if that frame is missing or not a GIS
     * route result; getTrafficMessages passes it on so message indices can be resolved.
     */
    private HCICommon getGisRouteCommon(HCIResult hciresult) {
        try {
            HCIServiceResult_GisRoute gisres = (HCIServiceResult_GisRoute) hciresult.getSvcResL().get(0).getRes();
            return gisres.getCommon();
        } catch (Throwable t) {
            return null;
        }
    }

    public List<Describable> getRouteInfos(HCIResult hciresult) {
        return buildRouteInfos(getGisRoute(hciresult));
    }

    /**
     * Adds one descriptor for each duration field that is set, in the fixed order W2C, ST, W2D,
     * and an arrival zone entry with URL and name only when the zone id is non-empty. For example,
     * a route with only durST set and an empty zone id yields a single $DUR_ST entry. A null route
     * gives an empty list, never null.
     */
    public List<Describable> buildRouteInfos(HCIGisRoute gisroute) {
        List<Describable> desclist = new ArrayList<>();
        if (gisroute == null) {
            return desclist;
        }
        if (gisroute.getDurW2C() != null) {
            desclist.add(new Descriptor("$DUR_W2C", "", 0, "$DUR_W2C", gisroute.getDurW2C()));
        }
        if (gisroute.getDurST() != null) {
            desclist.add(new Descriptor("$DUR_ST", "", 0, "$DUR_ST", gisroute.getDurST()));
        }
        if (gisroute.getDurW2D() != null) {
            desclist.add(new Descriptor("$DUR_W2D", "", 0, "$DUR_W2D", gisroute.getDurW2D()));
        }
        if (gisroute.getAZId() != null && gisroute.getAZId().length() > 0) {
            desclist.add(new Descriptor("$ZONE_ARR", "", 0, "$ZONE_ARR", gisroute.getAZUrl(), gisroute.getAZName()));
        }
        return desclist;
    }

    /**
     * Returns null, not an empty list, when the result has no GIS route; a route without messages,
     * or a result without common tables, gives an empty list instead.
     */
    public List<Message> getTrafficMessages(HCIResult hciresult) {
        HCIGisRoute gisroute = getGisRoute(hciresult);
        if (gisroute != null) {
            return convertTrafficMessages(gisroute.getTrffMsgL(), getGisRouteCommon(hciresult));
        } else {
            return null;
        }
    }

    public List<Message> convertTrafficMessages(List<HCITrafficMessage> msgList, HCICommon common) {
        List<Message> messages = new ArrayList<>();
        // With either input null the list stays empty; otherwise messages are converted in order,
        // so output index i belongs to input message i.
        if (msgList != null && common != null) {
            for (int i = 0; i < msgList.size(); i++) {
                messages.add(HciUtils.convertTrafficMessage(msgList.get(i), common));
            }
        }
        return messages;
    }

    /**
     * For each message, adds its location as a place item to the itinerary and collects the
     * message's polylines into one trip, which becomes the itinerary's provider. Polylines are
     * tinted with the background colour of the message icon when one is found.
     */
    public Itinerary buildTrafficInfo(List<HCITrafficMessage> messages, HCICommon common) {
        if (messages == null || messages.isEmpty() || common == null) {
            return null;
        } else {
            HciResultConverter hciResultConverter = new HciResultConverter();
            Itinerary.Builder result = new Itinerary.Builder();
            Trip.TripBuilder segments = new Trip.TripBuilder();
            for (HCITrafficMessage message : messages) {
                HCILocation hciLoc = HciUtils.getItemOrThrow(common.getLocL(), message.getLocX());
                Place location = hciResultConverter.parseLocation(hciLoc, common);
                // The message name, when present, replaces the label parsed from the location.
                if (message.getName() != null) {
                    location.setLabel(message.getName());
                }
                result.addItem(location);
                // The icon lookup is soft: without an icon the colour stays null and each segment
                // keeps its own line style.
                HCIIcon icon = HciUtils.getItemOrNull(common.getIcoL(), message.getIcoX());
                Integer color = null;
                if (icon != null) {
                    color = HciUtils.convertColor(icon.getBg());
                }
                Trip mapSegments = getPolylineGroupPolygon(common, message.getPolyG());
                if (mapSegments != null && !mapSegments.getSegments().isEmpty()) {
                    for (TripSegment mapSeg : mapSegments.getSegments()) {
                        // Each map segment is rebuilt with a new LineSection made from its info,
                        // so the colour is set on that section and not on the segment returned by
                        // getPolylineGroupPolygon.
                        LineSection lineInfo = new LineSection(mapSeg.getInfo());
                        if (color != null) {
                            lineInfo.setToIndex(color);
                        }
                        segments.addSegment(new TripSegment(mapSeg.getPoints(), lineInfo));
                    }
                }
            }
            result.setProvider(segments.build());
            return result.build();
        }
    }

    /**
     * This getter and the three below differ only in their source object; each returns null when
     * that object or its polyline group is missing and otherwise delegates to
     * getPolylineGroupPolygon.
     */
    public Trip getPathPolygon(HCICommon common, HCIJourneyPath path) {
        if (path != null && path.getPolyG() != null) {
            return getPolylineGroupPolygon(common, path.getPolyG());
        }
        return null;
    }

    public Trip getProductGraphPolygon(HCICommon common, HCIProductGraph graph) {
        if (graph != null && graph.getPolyG() != null) {
            return getPolylineGroupPolygon(common, graph.getPolyG());
        }
        return null;
    }

    public Trip getGisRoutePolygon(HCICommon common, HCIGisRoute gisroute) {
        if (gisroute != null && gisroute.getPolyG() != null) {
            return getPolylineGroupPolygon(common, gisroute.getPolyG());
        }
        return null;
    }

    public Trip getJourneyPolygon(HCICommon common, HCIJourney journey) {
        if (journey != null && journey.getPolyG() != null) {
            return getPolylineGroupPolygon(common, journey.getPolyG());
        }
        return null;
    }

    /**
     * All or nothing: every section must have a GIS route with a non-empty polyline index list,
     * otherwise null is returned even if earlier sections were fine. Indices are resolved against
     * common.getPolyL() in section order, so two sections with index lists [0, 1] and [2] give
     * three segments in that order.
     */
    public Trip getSectionsPolygon(HCICommon common, List<HCIConSection> sections) {
        if (sections == null || sections.size() == 0) {
            return null;
        }
        Trip.TripBuilder polyList = new Trip.TripBuilder();
        for (HCIConSection section : sections) {
            if (section.getGis() != null && section.getGis().getPolyG() != null && !section.getGis().getPolyG().getPolyXL().isEmpty()) {
                for (int polyX : section.getGis().getPolyG().getPolyXL()) {
                    polyList.addSegment(getPolyline(common, common.getPolyL().get(polyX)));
                }
            } else {
                return null;
            }
        }
        return polyList.build();
    }

    /**
     * Builds one trip from the indexed polylines of a group, leaving out any that getPolyline
     * could not build, and attaches the group's view alternatives as stops through GraphConverter.
     * Any exception, such as an index out of range or a null group, yields null for the whole
     * group.
     */
    private Trip getPolylineGroupPolygon(HCICommon common, HCIPolylineGroup polyGroup) {
        try {
            Trip.TripBuilder trip = new Trip.TripBuilder();
            for (int polyIndex : polyGroup.getPolyXL()) {
                TripSegment segment = getPolyline(common, common.getPolyL().get(polyIndex));
                if (segment != null) {
                    trip.addSegment(segment);
                }
            }
            trip.setStops(GraphConverter.convertGraphs(polyGroup.getViewAlternatives(), common));
            return trip.build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the polyline has no encoded coordinates, or when decoding or a location
     * lookup throws. The line style is looked up softly by index. Each point location reference
     * whose place parses and whose point index is set becomes a stop keyed by that index. A later
     * reference with the same index replaces the earlier one in the map.
     */
    private TripSegment getPolyline(HCICommon common, HCIPolyline polyline) {
        try {
            if (polyline != null && polyline.getCrdEncYX() != null) {
                HCIDrawableLineStyle lineStyle = HciUtils.getItemOrNull(common.getLDrawStyleL(), polyline.getLDrawStyleX());
                LineStyleInfo lineInfo = new LineStyleInfo(common, lineStyle);
                List<GeoPoint> list = PolylineDecoder.decode(polyline.getCrdEncYX());
                List<HCIPolyPointLocationRef> locations = polyline.getPpLocRefL();
                Map<Integer, Place> stops = new HashMap<Integer, Place>();
                HciResultConverter resultConverter = new HciResultConverter();
                for (HCIPolyPointLocationRef ref : locations) {
                    HCILocation loc = HciUtils.getItemOrNull(common.getLocL(), ref.getLocX());
                    Place place = resultConverter.parseLocation(loc, common);
                    if (place != null && ref.getPpIdx() != null) {
                        stops.put(ref.getPpIdx(), place);
                    }
                }
                TripSegment segment = new TripSegment(list, lineInfo);
                segment.setStops(stops);
                return segment;
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Uses the same path as getGisRoute but returns the section's GIS segments converted with the
     * common tables; a section without a GIS route throws inside the try and so yields null.
     */
    public Vector<TimedSection> getSegments(HCIResult hciResult) {
        try {
            HCIServiceResult_GisRoute gisRouteResult = (HCIServiceResult_GisRoute) hciResult.getSvcResL().get(0).getRes();
            HCIConnection connection = gisRouteResult.getConL().get(0);
            HCIConSection section = connection.getSecL().get(0);
            if (section.getGis().getSegL() != null) {
                return convertSegments(section.getGis().getSegL(), gisRouteResult.getCommon());
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns null, not an empty vector, for a null or empty list or if any RouteSegment
     * constructor throws; otherwise one RouteSegment per input, in input order.
     */
    public Vector<TimedSection> convertSegments(List<HCIGisRouteSegment> segList, HCICommon common) {
        try {
            if (segList != null && segList.size() > 0) {
                Vector<TimedSection> result = new Vector<TimedSection>();
                for (HCIGisRouteSegment seg : segList) {
                    result.addElement(new RouteSegment(seg, common));
                }
                return result;
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * The four altitude getters share one rule: they return the route's value when both the route
     * and that value exist, otherwise -1.
     */
    public int getPosAlt(HCIResult hciresult) {
        HCIGisRoute gisRoute = getGisRoute(hciresult);
        if (gisRoute != null && gisRoute.getPosAlt() != null) {
            return gisRoute.getPosAlt();
        } else {
            return -1;
        }
    }

    public int getNegAlt(HCIResult hciresult) {
        HCIGisRoute gisRoute = getGisRoute(hciresult);
        if (gisRoute != null && gisRoute.getNegAlt() != null) {
            return gisRoute.getNegAlt();
        } else {
            return -1;
        }
    }

    public int getMinAlt(HCIResult hciresult) {
        HCIGisRoute gisRoute = getGisRoute(hciresult);
        if (gisRoute != null && gisRoute.getMinAlt() != null) {
            return gisRoute.getMinAlt();
        } else {
            return -1;
        }
    }

    public int getMaxAlt(HCIResult hciresult) {
        HCIGisRoute gisRoute = getGisRoute(hciresult);
        if (gisRoute != null && gisRoute.getMaxAlt() != null) {
            return gisRoute.getMaxAlt();
        } else {
            return -1;
        }
    }
}
