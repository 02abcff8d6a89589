/*
 * Holds timed sections in a Vector that is replaced as a whole, and reports alerts.
 */
package de.talnolor.data;

import java.util.Vector;

/**
 * List that supports sections.
 */
public interface SectionList {

    Vector<TimedSection> getTimedSections();

    void setSections(Vector<TimedSection> sections);

    boolean hasAlerts();
}
