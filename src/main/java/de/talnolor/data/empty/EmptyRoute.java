/*
 * Placeholder ConSection whose ends are both the shared EmptyInfo and whose attributes are the
 * shared EmptyList. Style and signature objects are built new on each call. The callbacks do
 * nothing, so the trip and the result never change. EmptyLocation and EmptyRouteDetail build on
 * these defaults.
 */
package de.talnolor.data.empty;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConSection;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.DefaultChange;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Part;
import de.talnolor.data.Trip;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LineSection;
import de.talnolor.request.AsyncTaskFactory;

/**
 * ConSection implementation whose methods return fixed placeholder values.
 */
public class EmptyRoute extends EmptyBase implements ConSection {

    @Override
    public Part getFrom() {
        // getFrom and getTo return the same shared EmptyInfo, so both ends are the same object.
        return EmptyFactory.getInfo();
    }

    @Override
    public Part getTo() {
        return EmptyFactory.getInfo();
    }

    @Override
    public int getDistance() {
        return 10;
    }

    @Override
    public int getWalkTime() {
        return 10;
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        // A new LineSection on every call; getDetailStyle does the same.
        return new LineSection();
    }

    @Override
    public ChangeSummary getDetailStyle() {
        return new LineSection();
    }

    @Override
    public ConnectionSignature getSignature() {
        // A new DefaultChange with all three arguments null on every call.
        return new DefaultChange(null, null, null);
    }

    @Override
    public Trip getTrip() {
        return null;
    }

    @Override
    public int getBikeCount() {
        return 0;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public int getDelay() {
        return 0;
    }

    @Override
    public int getPassengers() {
        return 0;
    }

    @Override
    public int getPlannedDuration() {
        return 0;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return EmptyFactory.getList();
    }

    @Override
    public int getRoutes() {
        return 5;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean hasResult() {
        return false;
    }

    /**
     * Ignores the trip, so getTrip stays null.
     */
    @Override
    public void onTripLoaded(Trip trip) {
    }

    @Override
    public String getId() {
        return "-";
    }

    /**
     * Starts no request and never calls the listener, so hasResult stays false.
     */
    @Override
    public void handleResponse(AsyncTaskFactory requestFactory, RequestListener listener) {
    }


}
