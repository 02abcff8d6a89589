package de.talnolor.ui.planner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ticketing.TicketListFragment;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.draganddrop.fragment.DragAndDropFragment;
import de.talnolor.ui.draganddrop.fragment.LocationRequester;
import de.talnolor.ui.draganddrop.viewmodel.DragAndDropViewModel;
import de.talnolor.ui.history.actions.LocationCallbackHandler;
import de.talnolor.ui.history.actions.TakeMeThereCallbackListener;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.TrackingNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick input panel for the connection request screen whose tabs come from stored definitions or
 * from the CONN_REQUEST_HISTORY_TABS option.
 */
public class ConnectionQuickInputPanel extends QuickInputPanel {

    public ConnectionQuickInputPanel(Context context) {
        super(context);
    }

    public ConnectionQuickInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a ticket favorites or ticket topseller tab into the tab control of the quick input panel
     */
    private void addTicketTab(AppAccessor moco, List<MenuEntry> tabDefinitions, boolean topsellerTab) {
        // In debug mode no ticket tab is added at all.
        if (AppUtils.sDebugMode) {
            return;
        }
        // The list type argument is 1 for favorites and 0 for topseller.
        TicketListFragment fragment = new TicketListFragment(moco, !topsellerTab ? 1 : 0);

        if (topsellerTab) {
            tabDefinitions.add(new MenuEntry("htd_topseller", R.string.haf_ticket_topseller, de.talnolor.android.R.drawable.haf_ic_ticket, fragment));
        } else {
            tabDefinitions.add(new MenuEntry("htd_favorites", R.string.haf_ticket_favorites, de.talnolor.android.R.drawable.haf_ic_ticket, fragment));
        }
    }


    @Override
    protected BasicMapScreen addMapTab(AppAccessor moco, List<MenuEntry> tabDefinitions) {
        // In debug mode no map tab is added and null is returned.
        if (AppUtils.sDebugMode) {
            return null;
        }

        BasicMapScreen mapScreen = null;

        // the map screen is only created when the expanding map is not used
        if (!AppConfig.getInstance().isRequestExpandingMap()) {
            mapScreen = new BasicMapScreen("picker", moco, null);
            mapScreen.addMapEventListener(new CenterOnTapListener());
            mapScreen.setMapInteractive(false);
            mapScreen.setSelectedIndex(MainConfig.getInstance().getIntOption("MAP_INPUT_OVERVIEW_BUTTONS_MASK", 0));
        }

        // The map tab is always added outside debug mode, even when mapScreen stays null because
        // the expanding map is configured.
        tabDefinitions.add(new MenuEntry("map", R.string.haf_title_stationlist_map, de.talnolor.android.R.drawable.haf_ic_map, mapScreen));
        return mapScreen;
    }

    private void addDragAndDropTab(AppAccessor appAccessor, List<MenuEntry> tabDefinitions, RequestListener requestListener) {
        DragAndDropViewModel viewModel = new DragAndDropViewModel(getContext());
        DragAndDropFragment dragAndDropFragment = DragAndDropFragment.newInstance(viewModel);
        LocationRequester locationRequester = new LocationRequester(requestListener);
        dragAndDropFragment.setRequester(locationRequester);
        tabDefinitions.add(new MenuEntry("drag_and_drop", R.string.haf_history_title_drag_and_drop, de.talnolor.android.R.drawable.haf_ic_empty, dragAndDropFragment));
    }

    /**
     * Sets up the panel with the tabs configured in CONN_REQUEST_HISTORY_TABS.
     *
     * @param moco           the accessor
     * @param fragmentMgr    the fragment manager
     * @param requestListener provides the listener for generated requests
     */
    public void setup(AppAccessor moco, FragmentManager fragmentMgr, RequestListener requestListener) {
        setupWithStoredTabs(moco, fragmentMgr, requestListener, null);
    }

    /**
     * Sets up the panel with the given tabs.
     * In the case when the given list of tabs is null the tabs from related preference will be built
     * @param moco              the accessor
     * @param fragmentMgr       the fragment manager
     * @param requestListener   provides the listener for generated requests
     * @param storedTabs        a list of stored tabs to be restored in the current panel
     */
    public void setupWithStoredTabs(AppAccessor moco, FragmentManager fragmentMgr, RequestListener requestListener, List<MenuEntry> storedTabs) {
        // Must be assigned before the tabs are built, because the location callbacks below receive
        // mapController.
        mapController = requestListener;

        // The pager is prepared before any tab definitions are set.
        super.setup(ensurePager(), fragmentMgr);

        // Stored tabs are reused unchanged; the configuration is only read when none are given.
        if (storedTabs != null) {
            setTabDefinitions(storedTabs);
        } else {
            List<MenuEntry> tabDefinitions = new ArrayList<>();

            // Tabs appear in configuration order; unknown keys are ignored, and a key listed twice
            // adds its tab twice.
            String[] pages = AppConfig.getInstance().getStringArrayOption("CONN_REQUEST_HISTORY_TABS", "");
            for (String key : pages) {
                switch (key) {
                    case "LOCATION":
                        addLocationsTab(moco, tabDefinitions, false, new LocationCallbackHandler(moco, mapController), true, new TakeMeThereCallbackListener(mapController));
                        break;
                    case "CONNECTION":
                        addConnectionsTab(moco, tabDefinitions, false, true);
                        break;
                    case "STORED_CONNECTION":
                        addSavedTripsTab(moco, tabDefinitions);
                        break;
                    case "RELATION":
                        addRelationsTab(moco, tabDefinitions, false);
                        break;
                    case "TICKET_FAVORITES":
                        addTicketTab(moco, tabDefinitions, false);
                        break;
                    case "TICKET_TOPSELLER":
                        addTicketTab(moco, tabDefinitions, true);
                        break;
                    case "MAP":
                        addMapTab(moco, tabDefinitions);
                        break;
                    case "DRAG_AND_DROP":
                        addDragAndDropTab(moco, tabDefinitions, requestListener);
                        break;
                }
            }

            setTabDefinitions(tabDefinitions);
        }
    }

    /**
     * Tracks the displayed tab if the tab widget is shown or the current tab is one of the
     * configured history tabs.
     *
     * @param show <code>true</code> if the tab widget is shown
     */
    @Override
    public void setTabWidgetVisible(boolean show) {
        // Tracks the current tab when the tab widget is shown, or when the current tab is one of
        // the configured history tabs even while the widget is hidden.
        if (show || TrackingNames.isPagePreference("CONN_REQUEST_HISTORY_TABS", getCurrentTabTag())) {
            Tracking.trackEvent("tripplanner-tab-displayed", new Tracking.Param("type", TrackingNames.toTrackingPage(getCurrentTabTag())));
        }
    }

}
