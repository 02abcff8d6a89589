package de.talnolor.maps.screen;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.maps.overlay2.MapScale;
import de.talnolor.maps.overlay2.MarkerSource;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.dialog.TabHostFragment;
import de.talnolor.utils.AppUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Options screen for the mobility map. Its tabs are the settings pages gathered from every marker
 * source, shown in ascending tab order.
 */
public class MobilityMapOptionsScreen extends TabHostFragment {

    public MobilityMapOptionsScreen(AppAccessor talnolorContext, BaseFragment lastShown,
            List<MarkerSource> markerSources, MapScale mapScale) {
        super(talnolorContext, selectSettingsState(talnolorContext, lastShown), buildTabs(markerSources, mapScale));

        setTitle2(talnolorContext.getContext2().getString(R.string.haf_action_settings));
    }

    /**
     * Collects pages only from sources that report items. Each page receives the current map scale
     * before it is listed. An empty source list yields a tab host with no tabs.
     */
    private static MenuEntry[] buildTabs(List<MarkerSource> markerSources, MapScale mapScale) {
        List<MapSettingsPage> sortedTabs = new LinkedList<>();
        for (MarkerSource markerSource : markerSources) {
            if (markerSource.hasItems()) {
                for (MapSettingsPage mapSettingsPage : markerSource.getItems()) {
                    mapSettingsPage.applyMapState(mapScale);
                    sortedTabs.add(mapSettingsPage);
                }
            }
        }

        // Ties keep their collection order because the sort is stable, so pages with equal order
        // stay grouped by marker source.
        Collections.sort(sortedTabs, new TabOrderComparator());

        MenuEntry[] menuEntries = new MenuEntry[sortedTabs.size()];
        for (int i = 0; i < sortedTabs.size(); i++) {
            MapSettingsPage mapSettingsPage = sortedTabs.get(i);
            // Entry ids come from the position after sorting, e.g. the third tab is
            // "MAP_SETTINGS_TAB_2". The ids change whenever the ordering changes.
            menuEntries[i] = new MenuEntry("MAP_SETTINGS_TAB_" + i, mapSettingsPage.getTitleResId(), mapSettingsPage);
        }

        return menuEntries;
    }

    /**
     * In debug mode the currently shown screen, when there is one, replaces the passed-in screen
     * as the back state.
     */
    private static BaseFragment selectSettingsState(AppAccessor talnolorContext, BaseFragment lastShown) {
        if (AppUtils.sDebugMode && talnolorContext.getNavigator().getCurrentScreen(true) != null) {
            return talnolorContext.getNavigator().getCurrentScreen(true);
        }
        return lastShown;
    }

    @Override
    public void getMapController() {
        super.getMapController();

        Tracking.trackScreen(getActivity(), "mobilitymap-options-main");
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    // Sorts the settings pages by their tab order
    private static class TabOrderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            MapSettingsPage mapSettingsPage1 = (MapSettingsPage) o1;
            MapSettingsPage mapSettingsPage2 = (MapSettingsPage) o2;
            return compareByOrder(mapSettingsPage1, mapSettingsPage2);
        }

        public int compareByOrder(MapSettingsPage mapSettingsPage1, MapSettingsPage mapSettingsPage2) {
            // Ascending by the value returned from getSortOrder(). Comparing directly works for
            // the full int range.
            return Integer.compare(mapSettingsPage1.getSortOrder(), mapSettingsPage2.getSortOrder());
        }
    }
}
