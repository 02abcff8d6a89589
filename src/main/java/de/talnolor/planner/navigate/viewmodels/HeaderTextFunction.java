package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.common.R;
import de.talnolor.data.Connection3;
import de.talnolor.utils.livedata.ResourceText;

class HeaderTextFunction implements androidx.arch.core.util.Function<Connection3, ResourceText> {
    final NavigateHeaderViewModel viewModel;

    HeaderTextFunction(NavigateHeaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ResourceText apply(Connection3 input) {
        return createHeader(input);
    }

    /**
     * The name of the journey's last part's stop fills the header prefix string.
     */
    public ResourceText createHeader(Connection3 journey) {
        return new ResourceText(R.string.haf_kids_navigate_header_prefix, viewModel.journeyData.getValue().getLastPart().getOrigin().getLabel());
    }
}
