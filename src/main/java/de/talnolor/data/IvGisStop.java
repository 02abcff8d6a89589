/*
 * Combines section-list and section views of a stop with its type, status flags, traffic info and
 * display name.
 */
package de.talnolor.data;

public interface IvGisStop extends SectionList, ConSection
{
    TalnolorDataTypes.IVGisType getIvGisType();

    boolean isPublic();

    boolean isAvailable();

    boolean isClosed();

    Itinerary getTrafficInfo();

    String getDisplayName();
}
