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

}
