package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.common.R;
import de.talnolor.data.Connection3;
import de.talnolor.utils.livedata.FormattedText;

class HeaderTextFunction implements androidx.arch.core.util.Function<Connection3, FormattedText> {
    final NavigateHeaderViewModel viewModel;

    HeaderTextFunction(NavigateHeaderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public FormattedText apply(Connection3 input) {
        return createHeader(input);
    }

    /**
     * The name of the journey's last part's stop fills the header prefix string.
     */
    public FormattedText createHeader(Connection3 journey) {
        return new FormattedText(R.string.haf_kids_navigate_header_prefix, viewModel.journeyData.getValue().getLastPart().getId().getName());
    }
}
