package de.talnolor.data.empty;

import de.talnolor.data.Connection2;
import de.talnolor.data.Connection3;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.SotSettings;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.TripData;

/**
 * Connection3 implementation whose methods return fixed placeholder values.
 */
public class EmptyConnection extends EmptyBase implements Connection3 {

    @Override
    public Part getDeparturePart() {
        return EmptyFactory.getInfo();
    }

    @Override
    public Part getArrivalPart() {
        return EmptyFactory.getInfo();
    }

    /**
     * Reports 5 parts although no real data stands behind them; getSection answers for any index.
     */
    @Override
    public int getPartCount() {
        return 5;
    }

    @Override
    public TalnolorDateTime getTravelDate() {
        // A new date object is created on each call, so repeated calls return distinct instances.
        return new TalnolorDateTime();
    }

    /**
     * The value passed in is discarded; getTripData always returns null.
     */
    @Override
    public void setTripData(TripData tripData) {
    }

    @Override
    public TripData getTripData() {
        return null;
    }

    /**
     * Any index, including negative or out-of-range ones, returns a shared placeholder and never
     * throws.
     */
    @Override
    public Connection2 getSection(int index) {
        // the first section is the route detail, every other one the location
        if (index == 0) {
            return EmptyFactory.getRouteDetail();
        } else {
            return EmptyFactory.getLocation();
        }
    }

    @Override
    public TalnolorDataTypes.ReservationState getReservationState() {
        return TalnolorDataTypes.ReservationState.UNKNOWN;
    }

    @Override
    public int getInterchangeCount() {
        return 0;
    }

    /**
     * Travel time, loads and part count are nonzero constants while distance, walking time and
     * interchanges are zero, so derived figures need not agree.
     */
    @Override
    public int getTravelTime() {
        return 10;
    }

    @Override
    public int getDepartureLoad() {
        return 2;
    }

    @Override
    public int getArrivalLoad() {
        return 2;
    }

    @Override
    public TimeSpan getTimeSpan() {
        return null;
    }

    @Override
    public double getTravelDistance() {
        return 0;
    }

    /**
     * Several getters return null, so callers must check before dereferencing.
     */
    @Override
    public String getChecksum() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ConnectionGisType getGisType() {
        return null;
    }

    @Override
    public boolean isBookable() {
        return false;
    }

    @Override
    public String getPriceText() {
        return null;
    }

    @Override
    public int getWalkingTime() {
        return 0;
    }

    @Override
    public TalnolorDataTypes.ProblemState getConnectionProblemState() {
        return null;
    }

    @Override
    public TalnolorDataTypes.Alternatives getAlternatives() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getConnectionChangeRating() {
        return null;
    }

    @Override
    public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
        return null;
    }

    @Override
    public int getScore() {
        return 0;
    }

    @Override
    public boolean hasRealtimeInfo() {
        return false;
    }

    @Override
    public boolean isOutdated() {
        return false;
    }

    @Override
    public SotSettings getSotSettings() {
        return null;
    }

    @Override
    public String getContextKey() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ConnectionErrorType getErrorType() {
        return null;
    }

    @Override
    public String getErrorText() {
        return null;
    }

    /**
     * Reports no error although getErrorType and getErrorText return null.
     */
    @Override
    public boolean hasError() {
        return false;
    }
}
