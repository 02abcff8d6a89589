/*
 * Builds the navigation item for one ride section. The texts come from a JourneyFormatter and the
 * icon from the section's ChangeInfo. An expandable list of the section's stops is created from
 * the same connection the first time it is requested.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.MultiConnection;
import de.talnolor.text.JourneyFormatter;
import de.talnolor.planner.stoplines.StopLineBuilder;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.utils.ChangeInfo;

public class JourneyConSectionItemViewModel extends NavigateItemViewModel {
    private final ChangeInfo sectionInfo;
    private final MultiConnection connection;

    public JourneyConSectionItemViewModel(final MultiConnection connection, final ChangeInfo sectionInfo, final JourneyFormatter formatter) {
        this.sectionInfo = sectionInfo;
        this.connection = connection;
        instructionText = formatter.formatTitle();
        stationName = connection.getFrom().getOrigin().getLabel();
        afterStationText = formatter.formatLineTitle(connection);
        mainImage = sectionInfo.icon();
        signetProduct = connection;
        stationButtonText = formatter.formatLineSubtitle(connection);
        durationText = formatter.formatLineDetail(connection);
        additionalText = formatter.formatJourneyTitle(connection.getFrom());
    }

    @Override
    public boolean isAdditionalTextVisible() {
        // Unlike the base check, this also hides an empty text, so a formatter returning "" hides
        // the additional text row.
        return additionalText != null && additionalText.length() > 0;
    }

    @Override
    public BaseDataBindingAdapter getDetailsAdapter() {
        // Built on first request and reused afterwards. The StopLineBuilder is sized with the
        // section's small icon size, so stop rows match the section's smaller icon.
        if (detailsAdapter == null) {
            detailsAdapter = new StopLineAdapter(new StopLineBuilder(sectionInfo.getIconSmallSize()), connection);
        }
        return detailsAdapter;
    }
}
