/*
 * Placeholder FullConnection whose getters return fixed numbers, null, false or shared empty
 * objects. Parts come from EmptyFactory: both ends are the shared EmptyInfo, and the sections are
 * the shared route detail and location, so repeated calls return the same objects. The message
 * list is the empty one inherited from EmptyBase, and setters discard their input.
 */
package de.talnolor.data.empty;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.SotSettings;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.TripData;

/**
 * FullConnection implementation whose methods return fixed placeholder values.
 */
public class EmptyConnection extends EmptyBase implements FullConnection {

    @Override
    public Part getFirstPart() {
        // First and last part are the same shared EmptyInfo, so getFirstPart() == getLastPart()
        // holds.
        return EmptyFactory.getInfo();
    }

    @Override
    public Part getLastPart() {
        return EmptyFactory.getInfo();
    }

    @Override
    public int getPartCount() {
        // Five parts: with getPartAt, index 0 gives the route detail and indexes 1 to 4 give the
        // shared location.
        return 5;
    }

    @Override
    public TalnolorDateTime getStart() {
        // A new TalnolorDateTime is built on every call.
        return new TalnolorDateTime();
    }

    /**
     * Discards the argument, so getTripData keeps returning null.
     */
    @Override
    public void setTripData(TripData tripData) {
    }

    @Override
    public TripData getTripData() {
        return null;
    }

    @Override
    public ConSection getPartAt(int index) {
        // the first section is the route detail, every other one the location
        if (index == 0) {
            // Negative indexes also fall to the else branch and get the location.
            return EmptyFactory.getRouteDetail();
        } else {
            return EmptyFactory.getLocation();
        }
    }

    @Override
    public TalnolorDataTypes.ReservationState getReservationState() {
        // UNKNOWN rather than null, unlike the other enum getters in this class.
        return TalnolorDataTypes.ReservationState.UNKNOWN;
    }

    @Override
    public int getChanges() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 10;
    }

    @Override
    public int getPriceClass() {
        return 2;
    }

    @Override
    public int getComfort() {
        return 2;
    }

    @Override
    public TimeSpan getTimeInfo() {
        return null;
    }

    @Override
    public double getPrice() {
        return 0;
    }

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
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getTransferCount() {
        return 0;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return null;
    }

    @Override
    public TalnolorDataTypes.Alternatives getAlternatives() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        return null;
    }

    @Override
    public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
        return null;
    }

    @Override
    public int getProblemCount() {
        return 0;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public SotSettings getSotInfo() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ConnectionErrorType getErrorType() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
