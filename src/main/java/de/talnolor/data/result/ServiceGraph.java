/*
 * Builds a network view from a location-graph result, with all work done in the constructor. For
 * each product graph it parses the product and converts the graph's polygon into polylines, one
 * per trip segment, keyed by that product. It then parses the referenced start/end locations and
 * stop locations into places, keeping the order of the references.
 */
package de.talnolor.data.result;

import de.talnolor.data.DataMarker;
import de.talnolor.data.Place;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.Polyline;
import de.talnolor.data.Trip;
import de.talnolor.data.TripSegment;
import de.talnolor.hci.convert.GisRouteConverter;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIProduct;
import de.talnolor.hci.model.HCIProductGraph;
import de.talnolor.hci.model.HCIServiceResult_LocGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceGraph implements DataMarker {
    private Map<LocationInfo, List<Polyline>> routesByProduct = new HashMap<LocationInfo, List<Polyline>>();
    private List<Place> stops = new ArrayList<Place>();
    private List<Place> startEndLocations = new ArrayList<Place>();

    public ServiceGraph(HCIServiceResult_LocGraph term) {
        HCICommon common = term.getCommon();
        if (common == null) {
            // Every lookup below reads lists of common, so a missing common stops construction at
            // once.
            throw new AssertionError("common == null");
        }
        List<HCIProductGraph> prodGraphL = term.getProdGraphL();
        List<Integer> locStopRefL = term.getLocStopRefL();
        List<Integer> locStartEndRefL = term.getLocStartEndRefL();
        GisRouteConverter converter = new GisRouteConverter();

        for (HCIProductGraph prodGraph : prodGraphL) {
            HCIProduct prod = common.getProdL().get(prodGraph.getProdX());
            // A fresh converter is created for each product graph.
            HciResultConverter prodConverter = new HciResultConverter();
            LocationInfo product = prodConverter.parseProduct(prod, common);
            List<Polyline> polylines = new ArrayList<Polyline>();
            Trip route = converter.getProductGraphPolygon(common, prodGraph);
            // A null route still stores the product, mapped to an empty polyline list.
            if (route != null) {
                List<TripSegment> segments = route.getSegments();
                for (TripSegment segment : segments) {
                    Polyline polyline = new Polyline(segment.getPoints());
                    polylines.add(polyline);
                }
            }
            // A later graph whose parsed product is an equal key replaces the earlier list in the
            // map.
            routesByProduct.put(product, polylines);
        }

        HciResultConverter resultConverter = new HciResultConverter();

        for (Integer locStartEnd : locStartEndRefL) {
            // References index the common location list directly; an index outside it makes
            // List.get throw.
            HCILocation hcilocation = common.getLocL().get(locStartEnd);
            Place location = resultConverter.parseLocation(hcilocation, common);
            startEndLocations.add(location);
        }

        for (Integer locStop : locStopRefL) {
            HCILocation code = common.getLocL().get(locStop);
            Place location = resultConverter.parseLocation(code, common);
            stops.add(location);
        }
    }

}
