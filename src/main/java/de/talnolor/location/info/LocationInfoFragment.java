/*
 * Shows the selected place of a StationTableViewModel with route buttons, a departures button,
 * product lines, a list of offline maps, tariff views and a map preview. onCreateView inflates the
 * layout once and binds views to LiveData from the info and tariff view models, and the observer
 * classes in this package update adapters and the map when the place changes. onResume starts a
 * background thread that waits one second and posts MapPreviewTask to the UI thread, which builds
 * mapScreen and calls attachMapScreen. The viewCreated flag is shared with that thread so the
 * preview is not attached once the view is destroyed. setViewModel must run before attach, and
 * setHostFragments should too, since onAttach reads targetFragment.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.common.R;
import de.talnolor.data.ConnectionContext;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.StationTableViewModel;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.maps.MissingConfigException;
import de.talnolor.maps.overlay3.MapObject;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.NetworkMapPage;
import de.talnolor.tariff.TariffListFragment;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.LineInfoScreen;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Fragment that displays detailed information about a specific Place.
 */
public class LocationInfoFragment extends BindingFragment {
    /**
     * Source of the selected place and of the info and tariff view models, set through
     * setViewModel before attach.
     */
    StationTableViewModel viewModel;

    /**
     * Preview map built by MapPreviewTask; while it is still null, each onResume starts another
     * preview thread.
     */
    BasicMapScreen mapScreen;
    /**
     * Marker object added for the current place, kept so that unbindMap can remove it before a new
     * one is added.
     */
    private MapObject mapLayer;
    /**
     * Navigation anchor for pages opened from here; it equals this when no host was given, and
     * that also decides whether tracking fires on resume or on visibility.
     */
    BaseFragment hostFragment;
    private BaseFragment targetFragment;

    // view elements
    private ViewGroup rootView;
    /**
     * Created in bindLocationViews before the observers that call into it are registered.
     */
    LocationLinesAdapter locationInfoAdapter;

    CustomListView mapListView;
    MapListAdapter mapListAdapter;

    /**
     * Read from the preview thread in MapPreviewRunnable and from MapPreviewTask; it is cleared in
     * onDestroyView so a late preview is not attached to a destroyed view.
     */
    boolean viewCreated = false;

    /**
     * Removes the previous marker layer and selection from the given map, and does nothing when
     * the map is null or no marker was added yet.
     */
    void unbindMap(BasicMapScreen preview) {
        Place currentLocation = viewModel.getSelectedLocation().getValue();
        if (preview != null && mapLayer != null) {
            preview.clearSelectedLocation(currentLocation);
            preview.removeMapObject(mapLayer);
        }
    }

    /**
     * Adds a marker for the current place, selects it and shows it on the map; it is skipped when
     * the map or the place is null. Callers run unbindMap first so only one marker layer remains.
     */
    void bindMap(BasicMapScreen preview) {
        Place currentLocation = viewModel.getSelectedLocation().getValue();
        if (preview != null && currentLocation != null) {
            mapLayer = preview.showLocationMarker(currentLocation);
            preview.setSelectedLocation(currentLocation);
            preview.showMapObject(mapLayer, true);
        }
    }

    /**
     * A non-null context means the fragment is already added, so a late call throws
     * IllegalStateException instead of swapping the view model.
     */
    public void setViewModel(StationTableViewModel viewModel) {
        if (getContext() != null) {
            throw new IllegalStateException("screen is already added");
        }

        this.viewModel = viewModel;
    }

    public void setHostFragments(BaseFragment hostFragment, BaseFragment targetFragment) {
        this.hostFragment = hostFragment == null ? this : hostFragment;
        this.targetFragment = targetFragment;
    }

    /**
     * Sets the back target from targetFragment and creates the map adapter only once, so a
     * reattached fragment keeps its map list.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestMenuSetup();
        setBackTarget(targetFragment);

        if (mapListAdapter == null) {
            mapListAdapter = new MapListAdapter(getContext(), new ArrayList<>());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only on first creation; later calls reuse rootView and
        // first detach it from its old parent, because a view that still has a parent cannot be
        // added to a new container.
        if (this.rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_location_info,
                    container, false);

            TextView textNote = rootView.findViewById(R.id.text_note);
            if (textNote != null) {
                textNote.setText(DisplayFormatter.buildDefaultNotes(getContext()));
            }

            // Both route buttons are hidden when AppConfig prevents trip search; the listener flag
            // picks start (true) or target (false).
            Button routeThroughButton = rootView.findViewById(R.id.button_location_as_start);
            if (routeThroughButton != null && !AppConfig.getInstance().isTripSearchCallPrevented()) {
                routeThroughButton.setOnClickListener(new LocationRequestClickListener(true));
            } else {
                ViewHelper.setVisibleOrGone(routeThroughButton, false);
            }

            Button routeToButton = rootView.findViewById(R.id.button_location_as_target);
            if (routeToButton != null && !AppConfig.getInstance().isTripSearchCallPrevented()) {
                routeToButton.setOnClickListener(new LocationRequestClickListener(false));
            } else {
                ViewHelper.setVisibleOrGone(routeToButton, false);
            }

            mapListView = rootView.findViewById(R.id.list_location_maps);
            // The map list stays unbound if the adapter is missing; onAttach normally creates it
            // before this point.
            if (mapListView != null && mapListAdapter != null) {
                mapListView.setAdapter(mapListAdapter);
                mapListView.setOnItemClickListener(new MapItemClickListener());
            }

            this.viewCreated = true;

            bindLocationViews();
            bindTariffViews();

            viewModel.getDetailLauncher().openDetail(talnolorContext);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Set on both paths, because onDestroyView cleared it while rootView was kept for reuse.
        this.viewCreated = true;

        // A preview built for an earlier view is reattached here; otherwise the thread started in
        // onResume builds it later.
        if (mapScreen != null) {
            attachMapScreen();
        }

        // When AppUtils.sDebugMode is set, the embedded map container stays hidden and map pages
        // go to the tablet map host instead.
        if (AppUtils.sDebugMode) {
            hideMapContainer();
        }

        return rootView;
    }

    /**
     * Wires the departures, products and map-related views to LocationInfoViewModel LiveData, with
     * each observer bound to this fragment's lifecycle.
     */
    private void bindLocationViews() {
        LocationInfoViewModel infoViewModel = viewModel.getInfoViewModel();

        Button departures = rootView.findViewById(R.id.button_location_departures);
        if (departures != null) {
            departures.setOnClickListener(new DeparturesClickListener());
        }
        // The departures button follows getShowMapLiveData, that is IsMapAvailableFunction, not a
        // separate departures flag.
        bindVisibility(departures, infoViewModel.getShowMapLiveData());

        View locationProductsContainer = rootView.findViewById(R.id.list_location_products_container);
        bindVisibility(locationProductsContainer, infoViewModel.getProductsLiveData());

        CustomListView locationProducts = rootView.findViewById(R.id.list_location_products);
        // Must exist before LocationObserver and ProductsVisibleObserver are registered, since
        // both call this adapter.
        locationInfoAdapter = new LocationLinesAdapter(getContext(), new LocationActionListener());

        infoViewModel.getLocationLiveData().observe(this, new LocationObserver(this));
        infoViewModel.getTariffVisible().observe(this, new ProductsVisibleObserver(this));

        if (locationProducts != null) {
            locationProducts.setExpanded(true);
            locationProducts.setAdapter(locationInfoAdapter);
        }

        // Three observers watch the same place LiveData: line data, the offline map list, and the
        // map marker refresh.
        infoViewModel.getLocationLiveData().observe(this, new MapListObserver(this));
        infoViewModel.getLocationLiveData().observe(this, new MapRefreshObserver(this));
    }

    /**
     * Binds the tariff list, the list button and the external content button to TariffViewModel;
     * their visibility follows LiveData that updateTariff fills through postValue.
     */
    private void bindTariffViews() {
        // tariff
        TariffViewModel infoHelper = viewModel.getInfoHelper();
        RecyclerView tariffList = rootView.findViewById(R.id.list_overview_tariff);
        // In the SIMPLE tariff layout mode the list background is made transparent.
        if (MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
            tariffList.setBackgroundColor(getContext().getResources().getColor(de.talnolor.android.R.color.haf_transparent));
        }
        bindVisibility(tariffList, infoHelper.getTariffListEnabled());
        if (tariffList != null) {
            // Each adapter posted by updateTariff replaces the list's current adapter.
            infoHelper.getTariffAdapter().observe(this, new TariffAdapterObserver(this, tariffList));
        }

        Button showTariffListBtn = rootView.findViewById(R.id.button_show_tariff_list);
        bindVisibility(showTariffListBtn, infoHelper.getTariffEnabled());
        if (showTariffListBtn != null) {
            showTariffListBtn.setOnClickListener(new TariffListClickListener());
        }

        // The sticky option chooses both the button ID and the view whose visibility is toggled.
        // For example, with sticky true, button_external_content_sticky is used and its container
        // is shown or hidden; with false, button_external_content itself is toggled.
        boolean isSticky = AppConfig.getInstance().isTariffExternalContentButtonSticky();

        final Button tariffExtButton = rootView.findViewById(isSticky ? R.id.button_external_content_sticky : R.id.button_external_content);
        View tariffExtStickyCont = rootView.findViewById(R.id.button_external_content_sticky_container);
        bindVisibility((isSticky ? tariffExtStickyCont : tariffExtButton), infoHelper.getTariffButtonVisible());
        // The text observer and the click handler are set only when both the chosen button and the
        // sticky container exist in the layout.
        if (tariffExtButton != null && tariffExtStickyCont != null) {
            infoHelper.getTariffData().observe(this, new TariffButtonObserver(this, tariffExtButton));
            tariffExtButton.setOnClickListener(new TariffContentClickListener());
        }
    }

    private void hideMapContainer() {
        View fragmentContainer = rootView.findViewById(R.id.fragment_map);
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells a pending preview thread and MapPreviewTask not to attach the map; rootView itself
        // is kept for reuse.
        viewCreated = false;
    }

    /**
     * Sends two screen events; the second carries type "station" when the place has type 1, and
     * "location" otherwise, including when no place is selected.
     */
    private void trackScreenView() {
        Tracking.trackScreen(getActivity(), "stationboard-overview-info");
        Place loc = viewModel.getSelectedLocation().getValue();
        String type = (loc != null && loc.getType() == 1) ? "station" : "location";
        Tracking.trackScreen(getActivity(), "locationinfo", new Tracking.Param("type", type));

    }

    /**
     * Opens a NetworkMapPage for the tapped offline map; a position outside the list gets null
     * from getMapAt and is ignored.
     */
    private class MapItemClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, View view, int pos) {
            OfflineMap map = mapListAdapter.getMapAt(pos);
            if (map != null) {
                NetworkMapPage rangeMap = new NetworkMapPage(talnolorContext, hostFragment, map);
                rangeMap.setTitle(map.getName());
                // With sDebugMode the page is shown in the tablet map host; otherwise it replaces
                // the host fragment through the navigator.
                if (AppUtils.sDebugMode) {
                    getTabletMapHost().setSelection(rangeMap);
                } else {
                    getViewNavigator().replaceAt(rangeMap, hostFragment, 7);
                }
            }
        }
    }

    /**
     * Rebinds the marker on mapScreen and places it as a child fragment in the map container; it
     * does nothing under sDebugMode.
     */
    final void attachMapScreen() {
        if (AppUtils.sDebugMode) {
            return;
        }

        // Unbinding first keeps repeated attaches from stacking marker layers.
        unbindMap(mapScreen);
        bindMap(mapScreen);

        // commitAllowingStateLoss does not throw if state was already saved, and
        // executePendingTransactions applies the replace at once, before the progress view is
        // hidden.
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().disallowAddToBackStack().replace(R.id.fragment_map, mapScreen).commitAllowingStateLoss();
        fm.executePendingTransactions();
        hideMapProgress();
    }

    private void hideMapProgress() {
        View mapScreenProgress;
        mapScreenProgress = rootView.findViewById(R.id.progress_map_init);
        if (mapScreenProgress != null) {
            mapScreenProgress.setVisibility(View.GONE);
        }
    }

    private class LocationActionListener implements LineStatusExpandAdapter.OnLineClickListener {
        @Override
        public void onLineClick(View view, HimMessage msg) {
            LineInfoScreen message = new LineInfoScreen(talnolorContext, hostFragment, msg);
            getViewNavigator().replaceAt(message, hostFragment, 7);
        }
    }

    /**
     * Static and holding the fragment only through a WeakReference, so the preview map's click
     * listener does not keep the fragment reachable.
     */
    static class OpenMapClickListener implements View.OnClickListener {
        private final AppAccessor app;
        private final WeakReference<BaseFragment> fragmentRef;
        private final LocationInfoViewModel viewModel;

        OpenMapClickListener(AppAccessor app, BaseFragment fragment, LocationInfoViewModel viewModel) {
            this.app = app;
            this.fragmentRef = new WeakReference<>(fragment);
            this.viewModel = viewModel;
        }

        @Override
        public void onClick(View view) {
            BaseFragment fragment = fragmentRef.get();

            BasicMapScreen map;
            // Uses the "mobilitymap" map configuration when it exists; a MissingConfigException
            // falls back to the default map screen.
            try {
                map = new BasicMapScreen("mobilitymap", app, fragment);
            } catch (MissingConfigException e) {
                map = new BasicMapScreen(app, fragment);
            }

            // The marker is added before navigation, while the move to the place happens after the
            // map has been handed to the navigator.
            Place loc = viewModel.getLocationLiveData().getValue();
            if (loc != null) {
                map.showLocationMarker(loc);
            }
            app.getNavigator().replaceAt(map, fragment, 7);

            if (loc != null) {
                map.showLocation(loc, !AppUtils.sDebugMode);
            }
        }
    }

    /**
     * Starts the preview thread on each resume until mapScreen exists; tracking fires here only
     * when the fragment is its own host.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.sDebugMode && mapScreen == null) {
            new Thread(new MapPreviewRunnable()).start();
        }

        if (hostFragment == this) {
            trackScreenView();
        }
    }

    /**
     * When embedded in another host fragment, tracking fires on becoming visible instead of on
     * resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && hostFragment != this) {
            trackScreenView();
        }
    }

    /**
     * Runs off the UI thread: it waits one second, then posts MapPreviewTask unless the view was
     * destroyed meanwhile. An interrupt only ends the wait early.
     */
    class MapPreviewRunnable implements Runnable {
        private MapPreviewRunnable() {
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }

            // if view has already been destroyed, we can stop this thread immediately.
            if (!viewCreated) {
                return;
            }

            // else we want to execute the map refresh on the UI thread
            runOnUiThread(new MapPreviewTask(LocationInfoFragment.this));
        }
    }

    /**
     * Starts a connection request with the selected place set as start or as target.
     */
    private class LocationRequestClickListener implements View.OnClickListener {
        private boolean forStart;

        private LocationRequestClickListener(boolean forStart) {
            this.forStart = forStart;
        }

        @Override
        public void onClick(View v) {
            Place location = viewModel.getSelectedLocation().getValue();
            ConnectionRequestState requestState = new ConnectionRequestState();
            int requestCode;
            ConnectionRequest request = requestState.getOptions();
            // The request gets a Place rebuilt by Place.parse from the label and serialized form
            // of the selected place.
            Place locationCopy = Place.parse(location.getLabel(), location.toSerializedString());

            // Start uses request code 200 and target uses 100.
            if (forStart) {
                request.setStartLocation(locationCopy);
                requestCode = 200;
            } else {
                request.setTarget(locationCopy);
                requestCode = 100;
            }

            // leave the request time unset
            request.setTime(null);

            requestState.setOptions(request);

            ConnectionRequestScreen.open(getViewNavigator(), talnolorContext, request, true, requestCode, false, false);
        }
    }

    /**
     * Opens the station board for the selected place through RequestLauncher.
     */
    private class DeparturesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Place location = viewModel.getSelectedLocation().getValue();
            TalnolorDateTime talnolorDateTime = null;

            // When the option REQUEST_NOW_SETS_NOW_MODE is false, a new TalnolorDateTime is
            // passed; with the default true, the time stays null.
            if (!AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
                talnolorDateTime = new TalnolorDateTime();
            }

            RequestLauncher.launch(getActivity(), getViewNavigator(), LocationInfoFragment.this,
                    new StationBoardRequest(location, talnolorDateTime, true), true);
        }
    }

    /**
     * Opens the tariff list for the selected place; nothing happens when no place is selected.
     */
    private class TariffListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Place location = viewModel.getSelectedLocation().getValue();
            if (location != null) {
                TariffListFragment tariffList = new TariffListFragment(talnolorContext, hostFragment, location);
                getViewNavigator().replaceAt(tariffList, hostFragment, 7);
            }
        }
    }

    /**
     * Needs both tariff data and a selected place; the place is set as the context's item before
     * the tariff opens with the tracking key "tariffcontent-pressed".
     */
    private class TariffContentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ConnectionContext ctx = viewModel.getInfoHelper().getTariffData().getValue();
            Place location = viewModel.getSelectedLocation().getValue();
            if (ctx != null && location != null) {
                ctx.setItem(location);

                TariffResolver.openTariff(getContext(), ctx, getViewNavigator(), talnolorContext, "tariffcontent-pressed");
            }
        }
    }
}
