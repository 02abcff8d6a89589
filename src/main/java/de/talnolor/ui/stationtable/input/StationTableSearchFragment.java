/*
 * Shows the station board options screen. createAdapter builds a StationTableOptionAdapter seeded
 * with the current request params, then wires sub-screen navigation and a direction picker. It
 * also creates the RequestHandler that the picker hands to the location search. The option group
 * is loaded lazily from a raw resource unless a group was passed in through the private
 * constructor, which nested option screens use.
 */
package de.talnolor.ui.stationtable.input;

import android.content.Context;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestHandler;
import de.talnolor.data.request.RequestParamsHolder;
import de.talnolor.data.request.source.PageListenerSource;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.adapter.OptionUiAdapter;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.dialog.OptionsScreen;
import de.talnolor.ui.stationtable.direction.StationTableOptionAdapter;
import de.talnolor.utils.options.OptionUiDefinitions;

public class StationTableSearchFragment extends OptionsScreen<StationBoardRequest> {

    private OptionUiGroup optionGroup;
    private RequestHandler searchController;

    public StationTableSearchFragment(BaseFragment parentScreen, PageListenerSource data) {
        this(parentScreen, data, null);
    }

    private StationTableSearchFragment(BaseFragment parentScreen, RequestParamsHolder<StationBoardRequest> data, OptionUiGroup optionGroup) {
        super(parentScreen, data);
        this.optionGroup = optionGroup;
    }

    @Override
    protected OptionUiAdapter<StationBoardRequest> createAdapter(Context context) {
        // The fragment itself serves as the LifecycleOwner, so the direction row observers live as
        // long as this screen.
        StationTableOptionAdapter adapter = new StationTableOptionAdapter(context, request.getParams(), this, getOptionGroup(context));
        adapter.setSubScreenListener(this::openOptionScreen);
        adapter.setDirectionClickListener(new StationPickerClickListener());

        // The picker listener reads searchController when clicked, so it depends on createAdapter
        // having run first.
        searchController = new RequestHandler(talnolorContext, this, adapter, null);

        return adapter;
    }

    @Override
    protected OptionUiGroup getOptionGroup(Context context) {
        // Loaded once and cached; nested screens skip loading because their group is passed in.
        if (optionGroup == null) {
            optionGroup = OptionUiDefinitions.loadOptionUiGroup(context, R.raw.haf_gui_station_table_options);
        }
        return optionGroup;
    }

    private void openOptionScreen(OptionUiGroup optionGroup) {
        // The nested screen receives this screen's options adapter as its request holder, together
        // with the chosen subgroup.
        StationTableSearchFragment optionScreen = new StationTableSearchFragment(this, getOptionsAdapter(), optionGroup);
        getViewNavigator().replaceAt(optionScreen, this, 7);
    }

    private class StationPickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The picker offers stations only and hides the current-position choice.
            LocationSearchFragment locationInputScreen = new LocationSearchFragment.Builder(requireContext(), StationTableSearchFragment.this, searchController)
                    .setResultMode(300).setStationsOnly(true).setShowCurrentPosition(false)
                    .setHint(requireContext().getString(de.talnolor.common.R.string.haf_hint_station)).build();
            getViewNavigator().replaceAt(locationInputScreen, StationTableSearchFragment.this, 7);
        }
    }
}
