/*
 * On click, builds a location search fragment that uses result mode 100 and the fragment's search
 * handler, then passes it to the view navigator's replaceAt with the value 7.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.ui.dialog.LocationSearchFragment;

class StationPickerClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    StationPickerClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Single selection is used unless multi-station tables are enabled, and in that case the
        // hint switches to the multi-station text as well. The query is prefilled with the current
        // start location's label, or left null if there is none.
        LocationSearchFragment searchFragment = new LocationSearchFragment.Builder(fragment.getContext(), fragment, fragment.searchHandler)
                .setResultMode(100)
                .setSingleSelection(!AppConfig.getInstance().isMultiStationTableEnabled())
                .setShowCurrentPosition(false)
                .setQuery(fragment.getRequest().getStartLocation() != null ? fragment.getRequest().getStartLocation().getLabel() : null)
                .setHint(fragment.getContext().getString(AppConfig.getInstance().isMultiStationTableEnabled() ? R.string.haf_hint_station_multi_departure : R.string.haf_hint_station)).build();
        // The input text is set to the single-station hint string whatever the multi-station
        // setting is.
        searchFragment.setInputText(fragment.getContext().getString(R.string.haf_hint_station));
        fragment.getViewNavigator().replaceAt(searchFragment, fragment, 7);
    }
}
