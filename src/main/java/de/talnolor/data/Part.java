package de.talnolor.data;

/**
 * Leg of a journey with platforms, delay, state flags and index bounds.
 */
public interface Part extends ItemList {

    Place getOrigin();

    Platform getDeparturePlatform();

    Platform getArrivalPlatform();

    boolean isCancelled();

    boolean isPartial();

    int getMinutesDelay();

    int getDuration();

    int getCapacity();

    int getIndex();

    boolean isFirst();

    boolean isLast();

    IndexedList<Describable> getAttributes();

    boolean isInterchange();

    boolean isTerminal();

    boolean isSkipped();

    /**
     * Together with getLastIndex, the bounds of this part within the whole journey.
     */
    int getFirstIndex();

    int getLastIndex();

    int getChangeCount();

    int getStopCount();

    boolean isRealtime();

    boolean isSupplemented();

    /**
     * The stop of this part; the same as its origin.
     */
    default Place getLocation() {
        return getOrigin();
    }

    /**
     * Departure time at this part, in minutes of the day; held as its duration.
     */
    default int getDepartureTime() {
        return getDuration();
    }

    /**
     * Arrival time at this part, in minutes of the day; held as its minutes delay.
     */
    default int getArrivalTime() {
        return getMinutesDelay();
    }

}
