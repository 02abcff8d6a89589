package de.talnolor.data;

/**
 * Journey made of sections with times, names, labels and notes.
 */
public interface Journey extends TripHandler, ItemList {

    TalnolorDateTime getStartTime();

    int getSectionCount();

    IndexedList<TimeSpan> getTimes();

    IndexedList<String> getNames();

    IndexedList<String> getLabels();

    IndexedList<String> getNotes();

    int getChangeCount();

    int getPriority();

    boolean isRealtime();

    Part getSection(int index);

    IndexedList<Describable> getAttributes();

    /**
     * The date the journey runs on (its start time); section times are minutes of this day.
     */
    default TalnolorDateTime getBaseDate() {
        return getStartTime();
    }

    default TalnolorDateTime getDate() {
        return getStartTime();
    }

    default TalnolorDateTime getRequestTime() {
        return getStartTime();
    }

}
