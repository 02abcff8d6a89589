/*
 * Represents one event at a location in a geo-position result. It resolves the event, its place,
 * its date and time, and its messages from indexes into the result's common data. The constructor
 * does every lookup up front and throws IllegalArgumentException when the common data or the event
 * index is invalid. The getters then only read the resolved values.
 */
package de.talnolor.data.result;

import de.talnolor.data.ConnectionItem;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIEvent;
import de.talnolor.hci.model.HCIEventLocation;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;

import java.util.ArrayList;
import java.util.List;

/**
 * An event at a location with a single point in time
 */
public class LocationEvent implements ConnectionItem {

	private final HCIEvent event;
	private final Place location;
	private final TalnolorDateTime dateTime;
	private final HCICommon common;
	private final List<Message> messages;

	public LocationEvent(HCIServiceResult_LocGeoPos res, int index, Place[] locationsRef) {
		common = res.getCommon();
		if (common == null || common.getEvtL() == null) {
			throw new IllegalArgumentException("HCICommon invalid");
		}
		// index must lie within evtLocL; for example, index 3 needs at least four entries.
		if (res.getEvtLocL() == null || res.getEvtLocL().size() <= index) {
			throw new IllegalArgumentException("Invalid event index");
		}

		HCIEventLocation eventLocation = res.getEvtLocL().get(index);
		event = common.getEvtL().get(eventLocation.getEventX());
		// without pre-parsed locations the location is parsed from the common data
		if (locationsRef == null) {
			HCILocation hciLocation = common.getLocL().get(eventLocation.getLocX());
			location = new HciResultConverter().parseLocation(hciLocation, common);
		} else {
			// With a shared array, every event at the same location index gets the same Place
			// object.
			location = locationsRef[eventLocation.getLocX().intValue()];
		}
		dateTime = HciUtils.parseDateTime(eventLocation.getDate(), eventLocation.getTime());
		messages = new ArrayList<Message>();
		HciUtils.addMessages(messages, event.getMsgL(), common, false, null);

		// This sets the subtitle on the Place itself. With a shared locations array, the last
		// event built at a place decides its subtitle, and the value may be null.
		location.setSubtitle(getIconUrl());
	}

	@Override
	public String getId() {
		return event.getName();
	}

	public String getIconUrl() {
		// Looks up the event's icon index in the common icon list; returns null when no icon is
		// found.
		HCIIcon icon = HciUtils.getItemOrNull(common.getIcoL(), event.getIcoX());
		return icon != null ? icon.getRes() : null;
	}

    @Override
    public String getName() {
        return event.getCatOut();
    }

    @Override
    public String getDescription() {
        return event.getWebview();
    }

    @Override
    public Place getLocation() {
        return location;
    }

    @Override
    public TalnolorDateTime getTime() {
        return dateTime;
    }

    @Override
    public String getNote() {
        // urlX indexes the common URL list; an event without one has no note.
        if (event.getUrlX() != null) {
            return  common.getUrlL().get(event.getUrlX()).getUrl();
        }
        return null;
    }

    @Override
    public int messageCount() {
        return messages.size();
    }

    @Override
    public Message getMessage(int index) {
        return messages.get(index);
    }

}
