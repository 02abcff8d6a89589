/*
 * Builds the text summary of a station board request's options. Each call loads the option UI
 * group from a raw resource and lets OptionDescriptions describe the request against it, with or
 * without details.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.options.OptionDescriptions;
import de.talnolor.utils.options.OptionUiDefinitions;

/**
 * Describes the options of a station board request, from the station table's option UI group.
 */
public class OptionsDescriptionProvider implements OptionsDescribable {

    private final Context context;
    private final StationBoardRequest request;
    /**
     * Starts true, so descriptions include details until setShowDetails(false) is called.
     */
    private boolean showDetails = true;

    public OptionsDescriptionProvider(Context context, StationBoardRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * With details off, groups are described closed.
     */
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public String getOptionsDescription() {
        // The group is parsed anew on every call rather than kept, and the request is read as it
        // stands at that moment.
        OptionUiGroup group = OptionUiDefinitions.loadOptionUiGroup(context, R.raw.haf_gui_station_table_options);
        return OptionDescriptions.forDefinition(context, group, request, showDetails).getOptionsDescription();
    }
}
