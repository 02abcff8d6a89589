/*
 * Builds the map flyout for a single place: a LocationView header driven by a
 * DirectionLocationViewModel, one body chosen by setupContent, and a footer of action buttons that
 * all share one MobilityMapClickListener. The body is, in priority order, an event list, external
 * content (data grids plus a stop-info button), a web page, or a station board fragment for type-1
 * places. Loading waits for trackExpanded, which loads the web URL or starts the departure search
 * once, while trackCollapsed blanks the page again. onVisibilityChanged and onShown remove any
 * reachability overlay the footer created.
 */
package de.talnolor.maps.flyout;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.ConnectionItem;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.InfoGroup;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.CellGrid;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.StationTableViewModel;
import de.talnolor.location.stationtable.StationTableFragment;
import de.talnolor.location.stationtable.StationTableSettings;
import de.talnolor.location.stationtable.StationTableModel;
import de.talnolor.maps.infowindow.MapFollowController;
import de.talnolor.maps.overlay4.ReachabilityOverlay;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.UrlBuilder;
import de.talnolor.ui.events.EventListAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.DynamicDataGridLayout;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.DirectionLocationViewModel;
import de.talnolor.utils.ThrottledRequestLoader;
import de.talnolor.utils.ViewHelper;

import java.util.Collection;
import java.util.List;

/**
 * Flyout for a location with a header, a content area and a footer with buttons.
 *
 */
public class LocationFlyout extends MapFlyoutContent {

    /**
     * Package-private so ExternalContentClickListener and StationItemClickListener can read the
     * app state, map screen and place.
     */
    final AppAccessor appState;
    final BasicMapScreen mapScreen;
    final Place location;
    /**
     * Package-private because LocationUpdateListener writes the current coordinate into viewModel
     * and refreshes locationView.
     */
    LocationView locationView;
    DirectionLocationViewModel viewModel;
    private ViewGroup webContainer;
    private ProgressBar progressBar;
    private WebView webView;
    private String webUrl;
    private View footerView;
    private StationTableFragment stationTable;
    private StationTableModel departureList;
    private LinearLayout listContainer;
    /**
     * Non-null only when connection sections were passed in; a non-null list, even an empty one,
     * makes setupContent build the event list.
     */
    private List<ConnectionItem> events;
    private CustomListView listView;
    private MobilityMapClickListener footerClickListener;
    /**
     * Guards the departure search in trackExpanded so it starts at most once per flyout.
     */
    private boolean searchStarted;

    public LocationFlyout(AppAccessor appState, Place location, BasicMapScreen mapScreen) {
        this(appState, location, mapScreen, null);
    }

    public LocationFlyout(AppAccessor appState, Place location, BasicMapScreen mapScreen, ItemCollection connectionSections) {
        super(appState.getContext());
        this.appState = appState;
        this.location = location;
        this.mapScreen = mapScreen;

        // Must exist before setupFooter, because setupButton attaches this listener to every
        // enabled button.
        footerClickListener = new MobilityMapClickListener(appState, mapScreen, location);

        if (connectionSections != null) {
            events = connectionSections.getItemsFor(location);
        }

        setupFooter();
        setupContent();
        // Runs last because hasLocationContent reads listView and stationTable, which setupContent
        // sets.
        setupLocationView();

        MapFollowController trainFollower = mapScreen.getLiveMapManager().getLiveMapPainter();
        if (trainFollower != null && trainFollower.isFollowTrain3D() && trainFollower.isTracking()) {
            trainFollower.showJourney(location);
        }

    }

    private void setupLocationView() {
        locationView = new LocationView(context);
        viewModel = new DirectionLocationViewModel(context, location);
        // The header is marked selected when the place has something to expand; loading stays off
        // until trackExpanded.
        viewModel.setSelected(hasLocationContent());
        viewModel.setLoading(false);
        locationView.setViewModel(viewModel);
        // The loader's callback, LocationUpdateListener, stores the reported coordinate in
        // viewModel and refreshes locationView.
        new ThrottledRequestLoader(context).fetchRequest(new LocationUpdateListener(this));
    }

    private void setupFooter() {
        footerView = View.inflate(appState.getContext(), R.layout.haf_flyout_mobilitymap_location_footer, null);

        View close = footerView.findViewById(de.talnolor.common.R.id.button_map_flyout_mobilitymap_close);
        if (close != null) {
            close.setOnClickListener(footerClickListener);
        }

        // True only when the map config has a live map whose station filter is on.
        boolean liveMapFilter = false;
        LiveMap liveMapConfig = mapScreen.getMapConfig().getLiveMap();
        if (liveMapConfig != null && liveMapConfig.getStationFilter()) {
            liveMapFilter = true;
        }

        boolean liveMapFilterButton = false;
        // With the filter configured as a button and locations active, the footer offers the
        // toggle button; otherwise a configured filter enables locations on the map right away,
        // and onVisibilityChanged can turn them off again.
        if (liveMapFilter && liveMapConfig.getStationFilterAsButton() && mapScreen.isLocationActive()) {
            liveMapFilterButton = true;
        } else if (liveMapFilter) {
            // enable locations if filter is not a button
            mapScreen.setLocationEnabled(true);
        }

        // The station board button stays only for type-1 places, and only when AppConfig does not
        // prevent station table calls.
        boolean showStboard = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_stboard, !AppConfig.getInstance().isStationTableCallPrevented() && location.getType() == 1);

        // Visibility is set from the reachability config first, so setupButton reports false for a
        // hidden button even when the place is enabled.
        ViewHelper.setVisibleOrGone(footerView.findViewById(de.talnolor.common.R.id.button_map_flyout_mobilitymap_reachability), mapScreen.getMapConfig().getReachability() != null);
        boolean showReachability = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_reachability, location.isEnabled());

        // The flags accumulate, because each one is also true if any earlier button is visible, so
        // showFilter ends true when at least one footer button shows. With only the station board
        // visible, for example, showReachability, showAsDestination, showAsStart and showFilter
        // all become true and the footer stays.
        if (showReachability || showStboard) {
            showReachability = true;
        }

        boolean showAsDestination = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_as_destination, !AppConfig.getInstance().isTripSearchCallPrevented() && location.isEnabled());

        if (showAsDestination || showReachability) {
            showAsDestination = true;
        }

        boolean showAsStart = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_as_start, !AppConfig.getInstance().isTripSearchCallPrevented() && location.isEnabled());

        if (showAsStart || showAsDestination) {
            showAsStart = true;
        }

        ViewHelper.setVisibleOrGone(footerView.findViewById(de.talnolor.common.R.id.button_map_flyout_mobilitymap_livemap_filter), liveMapFilterButton);
        boolean showFilter = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_livemap_filter, true);

        if (showFilter || showAsStart) {
            showFilter = true;
        }

        if (!showFilter) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * An absent view gives false, an enabled one gets the shared listener with its visibility
     * unchanged, and a disabled one is set GONE. The result is the visibility afterwards, so a
     * button hidden earlier counts as not shown.
     */
    private boolean setupButton(int resId, boolean enabled) {
        View v = footerView.findViewById(resId);
        if (v == null) {
            return false;
        }

        if (enabled) {
            v.setOnClickListener(footerClickListener);
        } else {
            v.setVisibility(View.GONE);
        }

        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * The branches are exclusive, so at most one of listView, listContainer, webContainer or
     * stationTable is set.
     */
    private void setupContent() {
        if (events != null) {
            setupEventList();
        } else if ((location.getMessagesByType() != null && !location.getMessagesByType().isEmpty()) || location.getStopInfo() != null) {
            setupExternalContent();
        } else if (!shouldHideStationTable() && !setupWebView()) {
            if (location.getType() == 1) {
                TalnolorDateTime day = null;

                // When REQUEST_NOW_SETS_NOW_MODE is false, a TalnolorDateTime is created here and
                // passed as the request time; with the default true, null is passed.
                if (!AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
                    day = new TalnolorDateTime();
                }

                StationBoardRequest request = new StationBoardRequest(location, day, true);
                stationTable = new StationTableFragment();
                StationTableSettings settings = null;

                // Unless persistent settings are switched on, the flyout builds its own settings
                // from two options (countdowns default false, grouped lines default true); with
                // persistent settings on, null settings are passed.
                if (!AppConfig.getInstance().getBooleanOption("STATION_FLYOUT_USE_PERSISTENT_SETTINGS", false)) {
                    boolean isCountdowns = AppConfig.getInstance().getBooleanOption("STATION_FLYOUT_COUNTDOWN_DEPARTURES", false);
                    boolean linesTogether = AppConfig.getInstance().getBooleanOption("STATION_FLYOUT_GROUPED_DEPARTURES", true);
                    settings = new StationTableSettings(isCountdowns, linesTogether);
                }

                // Only the model is built here; the search itself waits for the first
                // trackExpanded.
                departureList = new StationTableViewModel(context, settings, request, null).getTable(true);
                stationTable.setStationTableModel(departureList);
                stationTable.setFragments(mapScreen, mapScreen);
            }
        }
    }

    private void setupEventList() {
        listView = new CustomListView(context);
        EventListAdapter adapter = new EventListAdapter(context);
        adapter.setEvents(events);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StationItemClickListener(this));
    }

    private void setupExternalContent() {
        listContainer = new LinearLayout(appState.getContext());
        listContainer.setOrientation(LinearLayout.VERTICAL);

        // Adds one DynamicDataGridLayout per CellGrid across every list in the message map, in the
        // map's value order, and appends the stop-info button after all of them.
        if (!(location.getMessagesByType() == null || location.getMessagesByType().isEmpty())) {
            Collection<List<CellGrid>> dgviews = location.getMessagesByType().values();
            for (List<CellGrid> views : dgviews) {
                for (CellGrid dgview : views) {
                    DynamicDataGridLayout dg = new DynamicDataGridLayout(appState.getContext());
                    dg.setDataGrid(dgview);
                    listContainer.addView(dg);
                }
            }
        }

        if (location.getStopInfo() != null) {
            InfoGroup stopInfo = location.getStopInfo();

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with the container as parent but not attaching gives the button
            // LinearLayout layout params; addView below attaches it.
            Button button = (Button) inflater.inflate(R.layout.haf_flyout_external_content_button, listContainer, false);

            button.setText(stopInfo.getTitle());
            button.setOnClickListener(new ExternalContentClickListener(this, stopInfo));

            listContainer.addView(button);
        }


    }

    private boolean setupWebView() {
        // The main name is used as the page URL; when it is empty, a type-1 place with the
        // STBOARD_WEBVIEW option present uses that option's template instead.
        webUrl = location.getMainName();
        if (TextUtils.isEmpty(webUrl) && location.getType() == 1 && AppConfig.getInstance().getBooleanPresence("STBOARD_WEBVIEW")) {
            // fallback: use stboard URL
            webUrl = AppConfig.getInstance().getStringOption("STBOARD_WEBVIEW", "");
            // fill in the ${input} placeholder
            if (!TextUtils.isEmpty(webUrl)) {
                // Every ${input} in the template is replaced by the place's sub-index as text
                // before the URL is localized.
                webUrl = webUrl.replace("${input}", location.getSubIndex() + "");
                webUrl = UrlBuilder.localizeUrl(appState.getContext(), webUrl);
            }
        }

        if (!TextUtils.isEmpty(webUrl)) {
            webView = new WebView(appState.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Starts on a blank page; the real URL is loaded in trackExpanded and blanked again in
            // trackCollapsed.
            webView.loadUrl("about:blank");

            webContainer = new FrameLayout(context);
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webContainer.setLayoutParams(parentParams);

            webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressBar = (ProgressBar) View.inflate(appState.getContext(), R.layout.haf_view_progress_indeterminate, null);
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            progressParams.gravity = Gravity.CENTER;
            webContainer.addView(progressBar, progressParams);

            webView.setWebChromeClient(new ProgressChromeClient());

            return true;
        }

        return false;
    }

    /**
     * Returns true when the place has something to expand. It reads listView and stationTable, so
     * it must run after setupContent, and for the web page it checks the name and the
     * STBOARD_WEBVIEW option rather than whether a web view was built.
     */
    private boolean hasLocationContent() {
        return
                listView != null || // events
                        (location.getMessagesByType() != null && !location.getMessagesByType().isEmpty()) || // external content
                        location.getStopInfo() != null || // stop information
                        !TextUtils.isEmpty(location.getMainName()) || // webView url
                        (location.getType() == 1 && AppConfig.getInstance().getBooleanPresence("STBOARD_WEBVIEW")) || // fallback webView url
                        stationTable != null; // station table
    }

    public void setIconColor(int iconColor) {
        if (viewModel != null) {
            // The argument is passed to ContextCompat.getDrawable as a drawable resource id, and
            // the view model is set again so the view picks up the new icon.
            viewModel.setIcon(androidx.core.content.ContextCompat.getDrawable(context, iconColor));
            locationView.setViewModel(viewModel);
        }
    }

    @Override
    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        return TalnolorDataTypes.FlyoutType.LOCATION;
    }

    /**
     * "event" is returned only for a non-empty event list; an empty list still shows the event
     * list but reports the place's type name.
     */
    @Override
    public String getFlyoutName() {
        // either "event" or the location type
        if (events != null && events.size() > 0) {
            return "event";
        } else {
            return location.getTypeName();
        }
    }

    @Override
    public View getHeaderView() {
        return locationView;
    }

    @Override
    public View getContentView() {
        // Precedence is listView, then listContainer, then webContainer; the station table comes
        // from getFragment, so this returns null on that path.
        return listView != null ? listView : (listContainer != null ? listContainer : webContainer);
    }

    @Override
    public boolean hasContent() {
        // Because the bodies are exclusive, this is true only on the web view path; the event
        // list, external content and station table all give false.
        return super.hasContent() && webView != null;
    }

    @Override
    public androidx.fragment.app.Fragment getFragment() {
        return stationTable;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        LiveMap liveMapConfig = mapScreen.getMapConfig().getLiveMap();

        // A station filter that is not a button, or one that is a button while location tracking
        // is on, is switched off on any visibility change.
        boolean liveMapFilter = liveMapConfig != null && liveMapConfig.getStationFilter() && (!liveMapConfig.getStationFilterAsButton() || mapScreen.isLocationTracking());

        if (liveMapFilter) {
            // disable the station filter again
            mapScreen.setLocationEnabled(false);
        }

        ReachabilityOverlay liveMap = footerClickListener.getReachabilityOverlay();
        // The reference is dropped only when removeLayer reports true; otherwise it is kept, and
        // showReachability reuses it.
        if (liveMap != null && liveMap.removeLayer()) {
            footerClickListener.setReachabilityOverlay(null);
        }

    }

    @Override
    public void trackExpanded() {
        super.trackExpanded();
        // The web URL takes precedence; otherwise the departure search starts once with
        // ONLINE_PREFERRED. Loading is then shown whichever body is present.
        if (webView != null && !TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        } else if (stationTable != null && !searchStarted) {
            searchStarted = true;
            departureList.getSearchController().search(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED, false);
        }

        viewModel.setLoading(true);
        locationView.setViewModel(viewModel);
    }

    @Override
    public void trackCollapsed() {
        super.trackCollapsed();
        if (webView != null) {
            // Blanking the page on collapse means the next expand loads the URL again.
            webView.loadUrl("about:blank");
        }

        viewModel.setSelected(hasLocationContent());
        viewModel.setLoading(false);
        locationView.setViewModel(viewModel);
    }

    @Override
    public void onShown() {
        super.onShown();
        ReachabilityOverlay liveMap = footerClickListener.getReachabilityOverlay();
        if (liveMap != null && liveMap.removeLayer()) {
            footerClickListener.setReachabilityOverlay(null);
        }
    }

    private boolean shouldHideStationTable() {
        // Null-safe: a missing map config or flyout config means the station table is not hidden.
        return mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getFlyoutConfig() != null && mapScreen.getMapConfig().getFlyoutConfig().getHideFlyoutStationtable();
    }

    /**
     * The base class stores the callback and indexes; the footer listener gets them so its start
     * and destination buttons report to the callback instead of opening a new request screen.
     */
    @Override
    public void setConnection(RequestCallback connection, int connectionIndex, int sectionIndex) {
        super.setConnection(connection, connectionIndex, sectionIndex);
        footerClickListener.setConnectionSection(connection, this.connectionIndex, this.sectionIndex);
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The background is set white on every progress update, and the progress bar hides
            // only at exactly 100.
            webContainer.setBackgroundColor(Color.WHITE);
            super.onProgressChanged(view, newProgress);

            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

}
