/*
 * Base for connection sections built from a native kernel section. The constructor reads only the
 * section's duration into an int, and the other interface methods return fixed answers: no delay,
 * no messages, no trip, not complete and no result. Subclasses supply the line text, product name
 * and line style. From these, getSignature builds a DefaultChange that also serves as both the
 * overview and the detail style.
 */
package de.talnolor.data.connection;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConSection;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.DefaultChange;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.Trip;
import de.talnolor.data.Validity;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueList;
import de.talnolor.jni.HLibAttribute;
import de.talnolor.jni.HLibConSection;
import de.talnolor.jni.HLibJourneyAttribute;
import de.talnolor.jni.HLibTime;
import de.talnolor.request.AsyncTaskFactory;

public abstract class AbstractConnectionSection implements ConSection {
	/**
	 * getAttributes returns this list itself rather than a copy.
	 */
	protected ValueList<Describable> attributes = new ValueList<>();
	/**
	 * Holds the section duration converted by LibConverter.timeToInt, not a departure time;
	 * getPlannedDuration returns it.
	 */
	private int departureTime;

	protected AbstractConnectionSection(HLibConSection connectionSection) {
		HLibTime duration = connectionSection.getDuration();
		departureTime = LibConverter.timeToInt(duration);
		// The native time object is deleted right after conversion, since only the int is kept.
		duration.delete();
	}

	protected Validity createAttributeInfo(HLibJourneyAttribute jAttr) {
		return null;
	}

	/**
	 * Builds a Descriptor from the native attribute's id, description and type, with both strings
	 * converted to Java strings.
	 */
	Describable createAttribute(HLibJourneyAttribute jAttr) {
		HLibAttribute attr = jAttr.getAttribute();

		String desc = LibConverter.fromLibString(attr.getDescription());
		String id = LibConverter.fromLibString(attr.getId());
		short type = attr.getType();

		return new Descriptor(id, desc, type);
	}

	/**
	 * Sections have nothing to load, so a given listener is told at once that the request
	 * finished.
	 */
	@Override
	public void handleResponse(AsyncTaskFactory taskfactory, RequestListener listener) {
		if (listener != null) {
			listener.onFinished();
		}
	}

	@Override
	public int getDelay() {
		return -1;
	}

	@Override
	public int messageCount() {
		return 0;
	}

	@Override
	public Message getMessage(int index) {
		return null;
	}

	@Override
	public boolean isComplete() {
		return false;
	}

	@Override
	public boolean hasResult() {
		return false;
	}

	@Override
	public int getPlannedDuration() {
		return departureTime;
	}

	@Override
	public ChangeSummary getOverviewStyle() {
		// The overview and detail styles are the same object, built from line data with an empty
		// first field.
		return (DefaultChange) getSignature();
	}

	@Override
	public ChangeSummary getDetailStyle() {
		return getOverviewStyle();
	}

	@Override
	public TalnolorDataTypes.ChangeRating getChangeRating() {
		return TalnolorDataTypes.ChangeRating.NO_INFO;
	}

	@Override
	public IndexedList<Describable> getAttributes() {
		return attributes;
	}

	abstract String getSignatureLine();

	abstract String getProductName();

	abstract TalnolorDataTypes.LineStyle getLineStyle();

	/**
	 * Builds a fresh DefaultChange on every call, which is why getOverviewStyle can cast the
	 * result; callers get a new object each time.
	 */
	@Override
	public ConnectionSignature getSignature() {
		return new DefaultChange("", getSignatureLine(), getProductName(), getLineStyle());
	}

	@Override
	public void onTripLoaded(Trip trip) {
	}

	@Override
	public Trip getTrip() {
		return null;
	}

}
