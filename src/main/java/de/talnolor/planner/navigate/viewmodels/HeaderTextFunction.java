/*
 * Maps each journey value of NavigateHeaderViewModel to the header text: a string resource prefix
 * combined with the origin label of the journey's last part.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.utils.livedata.ResourceText;

class HeaderTextFunction implements androidx.arch.core.util.Function<FullConnection, ResourceText> {
    final NavigateHeaderViewModel viewModel;

    HeaderTextFunction(NavigateHeaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ResourceText apply(FullConnection input) {
        return createHeader(input);
    }

    public ResourceText createHeader(FullConnection journey) {
        // Reads viewModel.journeyData instead of the argument. Transformations.map calls this only
        // after journeyData has changed, so both hold the same journey.
        return new ResourceText(R.string.haf_kids_navigate_header_prefix, viewModel.journeyData.getValue().getLastPart().getOrigin().getLabel());
    }
}
