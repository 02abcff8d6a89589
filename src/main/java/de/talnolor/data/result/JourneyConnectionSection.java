package de.talnolor.data.result;

import de.talnolor.data.Connection;
import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Named;
import de.talnolor.data.Part;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Trip;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValidityRange;
import de.talnolor.data.impl.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.convert.GisRouteConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIJourneyHimMsg;
import de.talnolor.hci.model.HCIJourneyRemark;
import de.talnolor.hci.model.HCIJourneyStop;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a connection, built from the HCI connection data.
 */
public class JourneyConnectionSection extends JourneySection implements MultiConnection, LabeledItem {
    
    /**
     * reservation set by the parent data object.
     */
    private Named reservation;

    /** back reference to the trip connection object */
    private TripConnection provider;
    
    /** the connection section data */
    private HCIConnection connection;
    /**
     * Same object as connection.getSecL().get(sectionIndex), kept so every getter reads it without
     * another lookup.
     */
    private HCIConSection section;
    
    /** index of the section within the connection */
    private int sectionIndex;
    
    /**
     * Order of messages: journey HIM messages, then section messages, then journey messages
     * shifted to this section.
     */
    private List<Message> messages;
    private ValueList<TimeSpan> serviceDays;
    private ValueList<String> productNames;
    private ValueList<String> productNumbers;
    private ValueList<Describable> remarks;
    private Trip route;
    private List<ItemList> segments;

    /**
     * Instantiates a new journey connection section.
     *
     * @param provider the provider
     * @param connection the connection data
     * @param common the common data
     * @param index the connection section index
     */
    JourneyConnectionSection(TripConnection provider, HCIConnection connection, HCICommon common, int index)
    {
        // The journey must be read from the section before the super call, since nothing of this
        // object exists yet; an index outside getSecL() throws here.
        super(connection.getSecL().get(index).getJny(), common);
        
        // These four fields must be set before the segment loop at the end, since getSection reads
        // connection, common and sectionIndex.
        this.provider = provider;
        this.connection = connection;
        this.section = connection.getSecL().get(index);
        this.sectionIndex = index;
        
        this.messages = new ArrayList<Message>();
        for (HCIJourneyHimMsg msgRef : journey.getHimL()) {
            // getHimX indexes common.getHimL() with a plain get, so a bad index throws; a null
            // result from the converter is dropped.
            HCIHimMessage msg = common.getHimL().get(msgRef.getHimX());
            Message m = HciUtils.convertHimMessage(msg, common, false, TalnolorDataTypes.MessageGroup.DEFAULT, getId());
            if (m != null) {
                this.messages.add(m);
            }
        }
        
        // merge messages from connection.getSec(index).getMsgL[] with 
        // messages from connection.getSec(index).getJny().getMsgL[] with offset departure.getIdx()
        HciUtils.addMessages(messages, section.getMsgL(), common, false, getId());
        // A missing departure stop index is treated as 0, so journey messages are then added with
        // no shift.
        int offset = section.getDep() != null && section.getDep().getIdx() != null ? section.getDep().getIdx() : 0;
        // Journey message indices count from the journey's own stops; the negative offset makes
        // them relative to this section's departure, e.g. a message at stop 7 with departure index
        // 5 lands on stop 2.
        HciUtils.addMessagesWithOffset(messages, journey.getMsgL(), common, false, getId(), -offset);

        // With an empty service-day list this stays empty.
        this.serviceDays = new ValueList<TimeSpan>();
        if (journey.getSDaysL().size() > 0) {
            for (int i = 0; i < journey.getSDaysL().size(); i++) {
                // Each entry is converted against the provider's schedule begin and end.
                this.serviceDays.addValue(HciUtils.convertServiceDays(journey.getSDaysL().get(i), provider.getFpBegin(), provider.getFpEnd()));
            }
        }

        List<HCIJourneyStop> stops = journey.getStopL();
        
        this.productNames = new ValueList<String>();
        this.productNumbers = new ValueList<String>();

        // Product ranges start with the journey's overall product and switch whenever a stop names
        // a new departure product.
        int lastProdX = journey.getProdX();
        // Stop position where the current product range began.
        int lastGroup = 0;
        for (int i = 0; i < stops.size(); i++) {
            HCIJourneyStop stop = stops.get(i);
            // A range is closed at a stop whose departure product differs from the current one, and
            // always at the last stop so the final range is emitted.
            if ((stop.getDProdX() != null && stop.getDProdX() != lastProdX) || i == (stops.size() - 1)) {
                // Consecutive ranges share their boundary stop, e.g. stops 0..3 then 3..6.
                ValidityRange valid = new ValidityRange(lastGroup, i, null);
                // lastProdX indexes common.getProdL() with a plain get, so a product index outside
                // that list throws here.
                productNames.addItem(new ValueEntry(common.getProdL().get(lastProdX).getName(), valid));
                productNumbers.addItem(new ValueEntry(common.getProdL().get(lastProdX).getNumber(), valid));
                // The last stop's departure product is not taken over, since no range can follow
                // it.
                if (i != (stops.size() - 1)) {
                    // The stop's product becomes current for the next range, which starts at this
                    // same stop.
                    lastProdX = stop.getDProdX();
                }
                // With a single stop, stop 0 is also the last, so one range 0..0 is emitted.
                lastGroup = i;
            }
        }
        // if there are no stops in the journey, make sure to add at least
        // the overall journey product
        if (stops.size() == 0) {
            // addValue adds the product with no range, so it counts for the whole section.
            productNames.addValue(common.getProdL().get(lastProdX).getName());
            productNumbers.addValue(common.getProdL().get(lastProdX).getNumber());
        }
        
        // remarks of type A refer to this section from their stop index (fIdx) to (tIdx)
        this.remarks = new ValueList<Describable>();
        for (int i = 0; i < journey.getRemL().size(); i++) {
            HCIJourneyRemark remx = journey.getRemL().get(i);
            // A remark reference outside the common remark list throws rather than being skipped.
            HCIRemark rem = HciUtils.getItemOrThrow(common.getRemL(), remx.getRemX());
            // Remarks of other types are ignored here.
            if (rem.getType() == HCIRemarkType.A) {
                // we need the from/to indices of this message
                int relFrom = findStopIndex(remx.getFIdx());
                int relTo = findStopIndex(remx.getTIdx());
                // a regional message is local if it is set for intermediate stops
                ValidityRange valid = null;
                // A range is only kept when both ends are found and it does not span the whole
                // journey from first to last stop; otherwise the remark counts for the full
                // section.
                if (relFrom != -1 && relTo != -1 && (relFrom > 0 || relTo < journey.getStopL().size() - 1)) {
                    // A null range makes the remark count for the whole section, e.g. a remark
                    // from the first to the last stop.
                    valid = new ValidityRange(relFrom, relTo, null);
                }
                remarks.addItem(new ValueEntry(new Descriptor(rem.getCode(), rem.getTxtN(), rem.getPrio()), valid));
            }
        }
        
        // polygon of the journey
        this.route = (new GisRouteConverter()).getJourneyPolygon(common, journey);
        
        // Built from getSectionCount(), e.g. 5 stops give 5 entries.
        this.segments = new ArrayList<ItemList>();
        // Segments are built eagerly once, so getSections() always returns the same snapshot.
        for (int i = 0; i < getSectionCount(); i++) {
        	// getSection runs while the constructor is still in progress and reads only fields
        	// already set above.
        	segments.add(getSection(i));
        }
    }

    /**
     * Finds the stop index in the journey's stop list.
     *
     * @param idx the index to find
     * @return >=0 if found, -1 if not
     */
    private int findStopIndex(Integer idx) {
        // A null index means the remark gives no bound, reported the same as not found.
        if (idx == null) {
            return -1;
        }
        // Remark indices match a stop's getIdx value, not its list position; the first matching
        // stop wins.
        for (int i = 0; i < journey.getStopL().size(); i++) {
            if (idx.equals(journey.getStopL().get(i).getIdx())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        // Departure or arrival state explicitly false marks cancellation; null counts as in time.
        // Both getDep() and getArr() must be non-null here.
        if (section.getDep().getDInR() != null && section.getDep().getDInR() == false) {
            // Cancellation at departure is checked first, so a section cancelled at both ends
            // reports once.
            return TalnolorDataTypes.ProblemState.CANCEL;
        }
        if (section.getArr().getAOutR() != null && section.getArr().getAOutR() == false) {
            return TalnolorDataTypes.ProblemState.CANCEL;
        }
        return TalnolorDataTypes.ProblemState.INTIME;
    }
    
    /**
     * Returns the date of this connection
     */
    @Override
    public TalnolorDateTime getStartTime() {
        // This is the connection's date, not the section's departure time.
        return HciUtils.parseDate(connection.getDate());
    }

    /**
     * Returns the number of logical sections of this connection. Note
     * that this is not the number of sections in the journey list 
     * but a number >= 2 that contains the departure and arrival
     * sections as well as one section per intermediate stop.
     */
    @Override
    public int getSectionCount() {
        // Always at least 2: one departure and one arrival part, plus one per intermediate stop;
        // e.g. 5 stops give 3 + 2 = 5, and 0 or 1 stops still give 2.
        return Math.max(journey.getStopL().size() - 2, 0) + 2;
    }

    /**
     * Returns the iTH section of this connection. Note that this is not
     * the iTH section in the journey list, but rather a virtual section
     * that combines a journey stop pair.
     */
    @Override
    public Part getSection(int index) {
        // Index 0 is the departure and the last index the arrival; everything between maps to an
        // intermediate stop.
        if (index == 0) {
            // Departure and arrival parts are rebuilt on every call, so two calls give different
            // objects.
            return JourneyStop.createFromSection(connection, common, sectionIndex);
        }
        // With 0 or 1 stops the count is 2, so index 1 is the arrival and no intermediate part is
        // built.
        if (index == getSectionCount() - 1) {
            return JourneyStop.createArrivalFromSection(connection, common, sectionIndex);
        }
        // The index is passed through as is, from 1 to getSectionCount() - 2.
        return JourneyStop.createIntermediateFromSection(connection, common, sectionIndex, index);
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return remarks;
    }

    @Override
    public int getPassengers() {
        return journey.getChgDurR();
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return serviceDays;
    }

    @Override
    public IndexedList<String> getNames() {
        return productNames;
    }
    
    @Override
    public IndexedList<String> getLabels() {
        return productNumbers;
    }

    @Override
    public IndexedList<String> getNotes() {
        // if we have a summary, provide it as a single note
        if (getSummary() != null) {
            // A new list is built on every call; no summary gives null, not an empty list.
            ValueList<String> summary = new ValueList<String>();
            summary.addValue(getSummary());
            return summary;
        }
        return null;
    }
    
    @Override
    public int getChangeCount() {
    	HCIJourneyStop passStop = null;
    	if (hasRealtimePassStop()) {
            // The realtime pass stop is used only under the same check that getPriority uses, so
            // both values come from the same source.
            passStop = journey.getLPassStRT();
        }
    	else {
    		passStop = journey.getLPassSt();
    	}
    	// -1 means no usable pass stop index.
    	return passStop != null && passStop.getIdx() != null ? passStop.getIdx() : -1;
    }
    
    @Override
    public int getPriority() {
        // Realtime progress when hasRealtimePassStop(), else planned progress.
        return hasRealtimePassStop() ? journey.getProcRT() : journey.getProc();
    }
    
    private boolean hasRealtimePassStop() {
    	// Realtime data is used only when a realtime pass stop exists and its progress value is
    	// not negative.
    	return journey.getLPassStRT() != null && journey.getProcRT() >= 0;
    }

    @Override
    public int messageCount() {
        return messages.size();
    }

    @Override
    public Message getMessage(int i) {
        return messages.get(i);
    }

    @Override
    public boolean hasResult() {
        // False while route is null; onTripLoaded can set it later.
        return route != null;
    }

    @Override
    public Trip getTrip() {
        return route;
    }

    @Override
    public void onTripLoaded(Trip route) {
        this.route = route;
    }

    @Override
    public void handleResponse(AsyncTaskFactory factory,
            RequestListener listener) {
        // The loaded trip is delivered back through onTripLoaded, which replaces the route.
        factory.createJourneyTask(null, provider, sectionIndex, this, listener).execute();
    }

	@Override
	public boolean isRealtime() {
		return false;
	}

	@Override
	public Part getFrom() {
		return JourneyStop.createFromSection(connection, common, sectionIndex);
	}

	@Override
	public Part getTo() {
		return JourneyStop.createArrivalFromSection(connection, common, sectionIndex);
	}

	@Override
	public int getDelay() {
		return journey.getDist();
	}
	
	@Override
	public int getPlannedDuration() {
		// Both times use the connection's date; a time past midnight relies on parseTime carrying
		// the day overflow into minutes.
		int dayNumber = HciUtils.parseDate(connection.getDate()).getDayNumber();
		// Only scheduled times are used, e.g. departure 08:15 and arrival 09:05 give a difference
		// of 50 minutes before formatting.
		int depTime = HciUtils.parseTime(section.getDep().getDTimeS());
		TalnolorDateTime depD = new TalnolorDateTime(dayNumber, depTime);
		int arrTime = HciUtils.parseTime(section.getArr().getATimeS());
		TalnolorDateTime arrD = new TalnolorDateTime(dayNumber, arrTime);

		return ConnectionUtils.toTimeFormat(arrD.getMinutes() - depD.getMinutes()); 
	}

	@Override
	public TalnolorDataTypes.ChangeRating getChangeRating() {
		// A realtime rating of 0 falls back to the planned rating; codes outside 1, 2, 4 and 5
		// give NO_INFO.
		int cRating = journey.getChRatingRT();
        // The realtime rating is taken first; a 0 there falls back to the planned rating.
        if (cRating == 0) {
        	cRating = journey.getChRatingSoll(); 
        }
        // HCI change rating codes
        switch (cRating) {
        case 1:
            return TalnolorDataTypes.ChangeRating.GUARANTEED;
        case 2:
            return TalnolorDataTypes.ChangeRating.REACHABLE;
        case 4:
            return TalnolorDataTypes.ChangeRating.UNLIKELY;
        case 5:
            return TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
        }	
        return TalnolorDataTypes.ChangeRating.NO_INFO;
	}
	@Override
	public int getIndex() {
		// Number of parallel journeys in this section, used as the index count for getPart.
		return section.getParJnyL().size();
	}

	@Override
	public Connection getPart(int index) {
		// A new JourneySection is built on each call; index must be below getIndex(), else get
		// throws.
		return new JourneySection(section.getParJnyL().get(index), common);
	}

	@Override
	public String getLabel() {
		// Null when the section has no GIS data.
		return section.getGis() != null ? section.getGis().getCtx() : null;
	}
	
	@Override
	public void setReservation(Named context) {
	    this.reservation = context;
	}
	
	@Override
	public Named getReservation() {
	    return reservation;
	}

	@Override
	public boolean isCancelled() {
		return section.getIsPref();
	}

	@Override
	public GeoPoint getCurrentPosition() {
		// HCI coordinates are stored as x/y, so y becomes the latitude and x the longitude.
		return journey.getPos() == null ? null : new GeoPoint(journey.getPos().getY(), journey.getPos().getX());
	}

	/**
	 * Each of these GIS values returns -1 when the section has no GIS data or the value is
	 * missing.
	 */
	@Override
	public int getDistance() {
		// Reads getPosAlt.
		return section.getGis() != null && section.getGis().getPosAlt() != null ? section.getGis().getPosAlt() : -1;
	}

	@Override
	public int getWalkTime() {
		return section.getGis() != null && section.getGis().getNegAlt() != null ? section.getGis().getNegAlt() : -1;
	}

	@Override
	public int getBikeCount() {
		return section.getGis() != null && section.getGis().getMinAlt() != null ? section.getGis().getMinAlt() : -1;
	}

	@Override
	public int getRoutes() {
		return section.getGis() != null && section.getGis().getMaxAlt() != null ? section.getGis().getMaxAlt() : -1;
	}

	@Override
	public List<? extends ItemList> getSections() {
		return segments;
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
