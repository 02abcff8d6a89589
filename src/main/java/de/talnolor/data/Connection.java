/*
 * Describes a travel connection with location info: its journey, section group, warnings, problem
 * state, headline, summary and display styles, plus flags for details, completeness and realtime
 * data, with details fetched through loadDetails.
 */
package de.talnolor.data;

import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.data.callback.RequestListener;

import java.util.List;

public interface Connection extends LocationInfo {

    boolean hasDetails();

    Journey getSectionList();

    List<String> getWarnings();

    void loadDetails(final AsyncTaskFactory factory, final RequestListener listener);

    TalnolorDataTypes.ProblemState getProblemState();

    String getHeadline();

    ChangeSummary getOverviewStyle();

    ChangeSummary getDetailStyle();

    boolean isComplete();

    String getNameText();

    ConnectionGroup getSectionsGroup();

    NamedItem getJourneyHandle();

    boolean hasRealtimeData();

    String getSummary();
}
