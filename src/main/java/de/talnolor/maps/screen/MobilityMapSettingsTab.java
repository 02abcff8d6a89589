/*
 * Settings tab that lists the map's quick selection groups as views. The constructor stores the
 * map configuration and the current filter settings, requests menu setup and sets the back target.
 * onCreateView inflates the layout and adds one group view for each quick selection group that is
 * not limited to the quick filter, binding each view to the filter settings. It shows the hint
 * text only if at least one binding returned true. The tab title comes from a fixed string
 * resource.
 */
package de.talnolor.maps.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.view.MobilityMapSettingsGroup;

public class MobilityMapSettingsTab extends MapSettingsPage {

    private MapConfig mapFilter;
    private MapSettings filterState;

    public MobilityMapSettingsTab(AppAccessor talnolorContext, BaseFragment lastShown, MapConfig filter,
            MapSettings filterState) {
        super(talnolorContext);
        this.mapFilter = filter;
        this.filterState = filterState;
        requestMenuSetup();

        setBackTarget(lastShown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_mobilitymap_settings, container, false);
        LinearLayout ll = (LinearLayout) layout.findViewById(de.talnolor.common.R.id.list_mobilitymap_settings);
        List<QuickSelectionGroup> quickSelectionGroups = mapFilter.getMobilityMap().getQuickSelectionGroup();
        boolean hasItems = false;

        for (QuickSelectionGroup quickGroup : quickSelectionGroups) {
            // Groups flagged to show only in the quick filter are left out of this tab and do not
            // count toward the hint.
            if (quickGroup.getShowOnlyInQuickFilter()) {
                continue;
            }
            MobilityMapSettingsGroup newGroup = new MobilityMapSettingsGroup(getContext());
            // The group view is added even when bindGroup returns false; the result only decides
            // whether the hint is shown.
            if (newGroup.bindGroup(quickGroup, filterState)) {
                hasItems |= true;
            }
            ll.addView(newGroup);
        }

        TextView tvHint = (TextView) layout.findViewById(de.talnolor.common.R.id.text_mobilitymap_settings_hint);
        // The hint is only ever switched to visible here, never hidden, and a layout without the
        // hint view is tolerated.
        if (tvHint != null && hasItems) {
            tvHint.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    @Override
    public int getTitleResId() {
        return de.talnolor.common.R.string.haf_map_filter_tab_pois;
    }
}
