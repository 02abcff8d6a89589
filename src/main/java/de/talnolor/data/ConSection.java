package de.talnolor.data;

/**
 * One section of a connection, from one part to another, with delay, duration and change data.
 */
public interface ConSection extends TripHandler, ItemList {

    String getId();

    Part getFrom();

    Part getTo();

    int getDelay();

    int getPlannedDuration();

    ConnectionSignature getSignature();

    /**
     * The overview and the detail view each have their own change summary style, so the two can
     * differ.
     */
    ChangeSummary getOverviewStyle();

    ChangeSummary getDetailStyle();

    TalnolorDataTypes.ChangeRating getChangeRating();

    boolean isComplete();

    IndexedList<Describable> getAttributes();

    boolean isCancelled();

    int getPassengers();

    int getDistance();

    int getWalkTime();

    int getBikeCount();

    int getRoutes();
}
