/*
 * Wraps one alternative connection for a list row, showing its line label, its summary text as the
 * direction, and whether a divider line follows the row.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.Connection;

public class AlternativeJourneyItemViewModel {
    private final Connection journey;
    private final boolean dividerVisible;

    public AlternativeJourneyItemViewModel(Connection journey, boolean dividerVisible) {
        this.journey = journey;
        this.dividerVisible = dividerVisible;
    }

    public String getLineNumber() {
        return this.journey.getSignature().getLine();
    }

    public String getDirection() {
        return this.journey.getSummary();
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }
}
