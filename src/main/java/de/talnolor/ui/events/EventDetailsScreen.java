/*
 * Shows one event: a WebView loads the event's description as a URL, a button starts a trip search
 * to the event, and either a detail-map button or, in debug mode, direct display on the map passed
 * in. The detail map is a new BasicMapScreen built on each button press and fed by
 * EventDetailsDataSource. showEventOnMap clears the map's selection, swaps the overlay and adds
 * the event item. The setMapScreen and handleMapScreen hooks act only in debug mode.
 */
package de.talnolor.ui.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.ConnectionItem;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ViewHelper;

/**
 * Screen that shows details of an event
 */
public class EventDetailsScreen extends BaseFragment {

    /**
     * Map the event is drawn on; starts as the screen passed in and is replaced by createMapScreen
     * on each detail-map request.
     */
    private BasicMapScreen mapScreen;
    private AbstractMapLoader detailMapOverlay;
    ConnectionItem event;

    public EventDetailsScreen(AppAccessor app, BasicMapScreen mapScreen, BaseFragment backScreen, ConnectionItem event) {
        super(app);
        this.event = event;
        this.mapScreen = mapScreen;
        setTitleRes(R.string.haf_title_event_details);

        requestMenuSetup();
        setBackTarget(backScreen);
    }

    public static void openEventDetails(AppAccessor accessor, BasicMapScreen mapScreen, View clickedView) {
        // Clicks on anything but an EventView are ignored. The new screen's back target and its
        // placement both use the navigator's current top.
        if (!(clickedView instanceof EventView)) {
            return;
        }
        BaseFragment screen = new EventDetailsScreen(accessor, mapScreen, accessor.getNavigator()
                .getTop(), ((EventView) clickedView).getEvent());
        accessor.getNavigator().replaceAt(screen, accessor.getNavigator().getTop(), 7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.
                inflate(de.talnolor.android.R.layout.haf_screen_event_details, container, false);

        WebView webView = rootView.findViewById(R.id.container);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // The description is treated as a URL to load, not as markup.
        webView.loadUrl(event.getDescription());

        View planTrip = rootView.findViewById(R.id.button_search);
        // When the config prevents trip searches, the button is removed from the layout instead of
        // wired.
        if (!AppConfig.getInstance().isTripSearchCallPrevented()) {
            planTrip.setOnClickListener(new PlanTripClickListener(this));
        } else {
            ViewHelper.setVisibleOrGone(planTrip, false);
        }

        View detailMapButton = rootView.findViewById(de.talnolor.android.R.id.detail_map_button);
        // In debug mode the event is drawn on the map passed in at construction and the detail-map
        // button is left as the layout defines it; otherwise the button is made visible and wired.
        if (AppUtils.sDebugMode) {
            showEventOnMap();
        } else {
            detailMapButton.setVisibility(View.VISIBLE);
            detailMapButton.setOnClickListener(new DetailMapClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        Tracking.trackScreen(getActivity(), "events-details");
    }

    final void planTripToEvent() {
        // Route runs from the device's current location to the event's location at the event's
        // time; partial refresh is off.
        ConnectionRequest request = new ConnectionRequest(LocationUtils.createCurrentLocation(this.getContext()),
                this.event.getLocation(),
                this.event.getTime());
        request.setAllowPartialRefresh(false);
        ConnectionRequestScreen screen = new ConnectionRequestScreen(talnolorContext);
        screen.setParams(request);
        talnolorContext.getNavigator().replaceWithTag(screen, null, "connection", 12);
        // Called after the screen has been handed to the navigator.
        screen.observeOffline();
    }

    final void showDetailMap() {
        createMapScreen();
        talnolorContext.getNavigator().replaceAt(mapScreen, this, 7);
        Tracking.trackScreen(getActivity(), "events-detailmap");
    }

    /**
     * Returns false only when there is no map screen; with a null event it still clears the
     * selection and old overlay and returns true.
     */
    private boolean showEventOnMap() {
        if (mapScreen == null) {
            return false;
        }
        mapScreen.clearSelectedLocation(mapScreen.getSelectedLocation());

        if (detailMapOverlay != null) {
            mapScreen.removeMapObject(detailMapOverlay);
        }
        detailMapOverlay = null;

        if (event != null) {
            ItemCollection dataSource = new EventDetailsDataSource(this);
            detailMapOverlay = (AbstractMapLoader) mapScreen.showItems(dataSource);
            mapScreen.showMapObject(detailMapOverlay);
        }
        return true;
    }

    /**
     * Each call builds a fresh map screen, replacing the field, and draws the event on it.
     */
    private void createMapScreen() {
        mapScreen = new BasicMapScreen(this.talnolorContext, this);
        mapScreen.setTitleRes(R.string.haf_title_event_details_map);

        showEventOnMap();
    }

    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        // Only in debug mode, where the event was drawn on the map passed in, is the overlay
        // removed from that map.
        if (AppUtils.sDebugMode && this.mapScreen != null && detailMapOverlay != null) {
            this.mapScreen.removeMapObject(detailMapOverlay);
        }
    }

    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        return AppUtils.sDebugMode && showEventOnMap();
    }
}
