/*
 * Parses a geo-position result into places and the events at them, with the events sorted by time.
 * Each location is parsed once and passed to every event, so events at one location share a Place.
 * Names set through setNames hide matching events in every query. Under a filter, the places
 * returned are derived from the visible events.
 */
package de.talnolor.data.result;

import de.talnolor.data.ConnectionItem;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.Place;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIEventLocation;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The locations and their events of a location geo position result
 */
public class LocationGeoPosResult implements ItemCollection {

	private ConnectionItem[] eventLocations;
	private Place[] locations;

	/**
	 * Names of events to hide; when null or empty, everything is shown.
	 */
	private List<String> filterIds = new ArrayList<>();

	/**
	 * Throws IllegalArgumentException when the common data has no location list or the result has
	 * no event list.
	 */
	public LocationGeoPosResult(HCIServiceResult_LocGeoPos res) {
		HCICommon common = res.getCommon();
		if (common == null || common.getLocL() == null) {
			throw new IllegalArgumentException("HCICommon invalid");
		}
		locations = new Place[common.getLocL().size()];
		for (int i = 0; i < common.getLocL().size(); i++) {
			HCILocation location = common.getLocL().get(i);
			locations[i] = new HciResultConverter().parseLocation(location, common);
		}

		List<HCIEventLocation> evtLocL = res.getEvtLocL();
		if (evtLocL == null) {
			throw new IllegalArgumentException("evtLocL invalid");
		}
		eventLocations = new ConnectionItem[evtLocL.size()];
		for (int i = 0; i < evtLocL.size(); i++) {
			eventLocations[i] = new LocationEvent(res, i, locations);
		}
		// Sorting here keeps every later query in time order.
		sortEvents();
	}

	private void sortEvents() {
		Arrays.sort(eventLocations, new LocationEventComparator(this));
	}

    @Override
    public List<Place> getItems() {
        // Without a filter, every parsed location is returned, including ones with no events. With
        // a filter, places come from the visible events in time order, so two events at one place
        // yield that place once.
        if (filterIds == null || filterIds.isEmpty()) {
            return new ArrayList<Place>(Arrays.asList(locations));
        } else {
            List<Place> list = new ArrayList<Place>();
            for (ConnectionItem element : eventLocations) {
                if (isIncluded(element)) {
                    if (list.indexOf(element.getLocation()) < 0) {
                        list.add(element.getLocation());
                    }
                }
            }
            return list;
        }
    }

    @Override
    public List<ConnectionItem> getAll() {
        if (filterIds == null || filterIds.isEmpty()) {
            return new ArrayList<ConnectionItem>(Arrays.asList(eventLocations));
        } else {
            List<ConnectionItem> list = new ArrayList<ConnectionItem>();
            for (ConnectionItem element : eventLocations) {
                if (isIncluded(element)) {
                    list.add(element);
                }
            }
            return list;
        }
    }

    private boolean isIncluded(ConnectionItem element) {
        // An event is included when its name is not in the filter list, so the list holds names to
        // hide. A null filter includes every event.
        if (filterIds == null || filterIds.indexOf(element.getName()) < 0) {
            return true;
        }
        return false;
    }

    @Override
    public List<ConnectionItem> getItemsFor(Place element) {
        List<ConnectionItem> list = new ArrayList<ConnectionItem>();
        for (ConnectionItem evt : eventLocations) {
            // A place matches by identity or else by equal label, so an equal place from elsewhere
            // still finds its events.
            if (isIncluded(evt) && (evt.getLocation() == element || evt.getLocation().getLabel().equals(element.getLabel()))) {
                list.add(evt);
            }
        }
        return list;
    }

    @Override
    public void setNames(List<String> ids) {
        // Keeps the caller's list itself, so later changes to that list change the filter.
        filterIds = ids;
    }
}
