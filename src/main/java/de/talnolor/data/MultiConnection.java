package de.talnolor.data;

public interface MultiConnection extends Connection, Journey, ConSection {

    /**
     * Reservation, replaceable through setReservation.
     */
    Named getReservation();

    boolean isReady();

    int getIndex();

    /**
     * Return the i-th segment of this multi-segment
     * @param index the index of the segment
     * @return a connection that represents the i-th segment of a multi-segment connection
     */
    Connection getPart(final int index);

    void setReservation(Named reservation);

    /**
     * The first stop of this section, where it departs.
     */
    default Part getDeparture() {
        return getFrom();
    }

    /**
     * The last stop of this section, where it arrives.
     */
    default Part getArrival() {
        return getTo();
    }

    default Part getDepartureStop() {
        return getFrom();
    }

    default Part getArrivalStop() {
        return getTo();
    }

    default Part getFromStop() {
        return getFrom();
    }

    default Part getToStop() {
        return getTo();
    }

    /**
     * The sections of a multi-segment are its stops.
     */
    default int getStopCount() {
        return getSectionCount();
    }

    default Part getStopAt(int index) {
        return getSection(index);
    }

    /**
     * Where this section goes: its summary holds the direction text.
     */
    default String getDestinationName() {
        return getSummary();
    }

    default ConnectionGroup getConnectionGroup() {
        return getSectionsGroup();
    }

    default String getLine() {
        return getNameText();
    }

    default TalnolorDateTime getDepartureTime() {
        return getStartTime();
    }

    default String getTrainName() {
        return getName();
    }

    /**
     * The train number is held as the note, as for a product.
     */
    default String getTrainNumber() {
        return getNote();
    }
}
