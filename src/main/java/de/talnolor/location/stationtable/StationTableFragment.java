/*
 * Shows a station board of departures or arrivals: it inflates the result layout, builds the list
 * adapter and binds views and LiveData observers from a StationTableModel, which must be set
 * before onCreateView runs. Every search goes through the model's search controller: one initial
 * search when the page first becomes visible, manual or pull-to-refresh searches through
 * refreshStations, a Timer started in onResume and cancelled in onPause, and an offline search
 * button. Package-visible fields such as isLoading, pendingRefresh, countdownEnabled and
 * groupedEnabled are shared with the helper observers in this package. Together, isLoading and
 * pendingRefresh decide whether the swipe spinner and the offline button show.
 */
package de.talnolor.location.stationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.shortcuts.ShortcutIntentData;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.JourneyDetailsScreen;
import de.talnolor.ui.dialog.ShortcutEditorFragment;
import de.talnolor.utils.ViewHelper;

import java.util.Date;
import java.util.Timer;

/**
 * UI for station tables
 *
 */
public class StationTableFragment extends BindingFragment {

    long lastRefreshTime;
    private Timer refreshTimer;
    /**
     * Set by refreshOnline for a background online search; while true, the swipe spinner stays
     * hidden and pull-to-refresh stays enabled, and a manual refresh clears this flag instead of
     * starting another search.
     */
    boolean pendingRefresh;
    boolean isLoading;
    boolean moreRequested = false;
    /**
     * Mirrors of the settings LiveData, written by CountdownTrackingObserver and GroupedObserver;
     * here they only shape the tracked display type.
     */
    boolean countdownEnabled;
    boolean groupedEnabled;

    private BaseFragment sourceFragment;
    private BaseFragment targetFragment;
    RecyclerView stationList;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private View offlineSearchButton;
    TextView offlineText;
    TextView connectionDateText;
    /**
     * True until the page has first become visible; blocks refreshOnline and allows the one initial
     * search.
     */
    private boolean initialLoad = true;
    /**
     * True when no separate target fragment was given; such a board is tracked in onResume, any
     * other board when it becomes visible to the user.
     */
    private boolean isSelfTarget = false;
    private StationTableModel stationTableModel;

    public void setStationTableModel(StationTableModel model) {
        this.stationTableModel = model;
    }

    public void setFragments(BaseFragment source, BaseFragment target) {
        sourceFragment = source;
        // A null target makes this fragment itself the host for the shortcut editor and the
        // journey details navigation.
        targetFragment = target != null ? target : this;
        isSelfTarget = targetFragment == this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestMenuSetup();
        // sourceFragment is still null here unless setFragments was called before attaching.
        setBackTarget(sourceFragment);

        // The refresh menu entry needs both a search method other than OFFLINE and the refresh
        // button option.
        boolean refreshEnabled = AppConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.OFFLINE
                && AppConfig.getInstance().isButtonRefreshEnabled();
        boolean shortcutAvailable = AppConfig.getInstance().isHomescreenShortcutAvailable(getContext());

        if (refreshEnabled) {
            addMenuEntry(new RefreshMenuAction(0, () -> refreshStations()));
        }
        if (shortcutAvailable) {
            addSimpleAction(R.string.haf_shortcut_menu_item, 5, () -> showShortcutDialog())
                    .setShowAsActionIfRoom(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_stationtable_result,
                container, false);
        emptyView = layout.findViewById(R.id.list_empty);
        refreshLayout = layout.findViewById(R.id.swipe_refresh_stations);
        if (refreshLayout != null) {
            // Pull-to-refresh also needs online searching; updateLoadingViews re-evaluates this
            // while loading.
            boolean refreshEnabled = AppConfig.getInstance().isPullToRefreshEnabled() && isOnline();

            refreshLayout.setEnabled(refreshEnabled);
            refreshLayout.setOnRefreshListener(new RefreshListener());
            ViewHelper.applyRefreshColors(refreshLayout);
        }

        offlineText = layout.findViewById(R.id.text_offline);
        offlineSearchButton = layout.findViewById(R.id.button_search_offline);
        connectionDateText = layout.findViewById(R.id.text_connection_date);

        setupList(layout);
        setupOfflineButton();
        // These two register the LiveData observers; observeViewModel requires a
        // model, so setStationTableModel must be called before the view is created.
        observeSettings();
        observeViewModel();

        return layout;
    }

    private void observeSettings() {
        // When no model is set, this step is skipped, so no settings observers are registered.
        if (stationTableModel != null) {
            StationTableSettings settings = stationTableModel.getStationBoardSettings();
            // Observers are bound to the view's lifecycle, so they stop delivering once the view is
            // destroyed.
            settings.getCountdownLive().observe(getViewLifecycleOwner(), new CountdownTrackingObserver(this));
            LiveData<Boolean> data = settings.getGroupLive();
            data.observe(getViewLifecycleOwner(), new GroupedObserver(this));
            bindGone(connectionDateText, data);
        }
    }

    private void observeViewModel() {
        // Each view-model LiveData gets its own helper observer tied to the view lifecycle, and
        // the empty view's text and visibility are bound to it directly.
        StationTableViewModel viewModel = stationTableModel.getActions();
        viewModel.getRequest().observe(getViewLifecycleOwner(), new DateObserver(this));
        viewModel.getSubtitle().observe(getViewLifecycleOwner(), new TitleObserver(this));
        viewModel.getStatus().observe(getViewLifecycleOwner(), new LoadingStateObserver(this));
        viewModel.getStationTable().observe(getViewLifecycleOwner(), new ResultCountObserver(this));
        viewModel.getResultState().observe(getViewLifecycleOwner(), new ResultObserver(this));
        bindText(emptyView, viewModel.getTitleText());
        bindGone(emptyView, viewModel.getEmptyState());
    }

    private void setupList(View layout) {
        // The adapter gets the three click listeners declared below and observes the model itself,
        // so it also needs the model set first.
        StationTableAdapter adapter = new StationTableAdapter(getContext(), new StationClickListener(),
                new MoreClickListener(), new ResetClickListener());
        adapter.observeViewModel(stationTableModel, getViewLifecycleOwner());
        stationList = layout.findViewById(R.id.list_station);
        stationList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter, so the destroyed list view no longer refers to it.
        stationList.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new Timer is created on every resume, matched by the cancel in onPause.
        startRefreshTimer();
        // Self-targeted boards are tracked here; embedded ones are tracked in setUserVisibleHint
        // when they become visible.
        if (isSelfTarget && stationTableModel.getActions().getRequest().getValue() != null) {
            trackStationBoardScreen();
        }
    }

    private void trackStationBoardScreen() {
        StationBoardRequest request = stationTableModel.getActions().getRequest().getValue();
        if (request != null) {
            // A request whose isActive returns true is logged as departures, any other as
            // arrivals.
            if (request.isActive()) {
                Tracking.trackScreen(getActivity(), "stationboard-overview-departures");
            } else {
                Tracking.trackScreen(getActivity(), "stationboard-overview-arrivals");
            }
            Tracking.trackScreen(getActivity(), "stationboard-overview",
                    new Tracking.Param("type", request.isActive() ? "departures" : "arrivals"));
            trackDisplayed();
        }
    }

    final void trackDisplayed() {
        // The type joins two choices, for example groupedEnabled true and countdownEnabled false
        // give "grouped+bytime".
        Tracking.trackEvent("stationboard-overview-displayed",
                new Tracking.Param("type", (groupedEnabled ? "grouped" : "chronological") + "+" + (countdownEnabled ? "countdown" : "bytime")));

    }

    private void startRefreshTimer() {
        // The option is read in seconds; an option of 0 or less keeps the 60000 ms default, and
        // any positive value is capped at 20000 ms. For example, 90 gives 20000, so the period is
        // 5000 ms; 10 gives a period of 2500 ms; and 0 gives 15000 ms. The task itself receives
        // the uncapped intervalMs.
        long intervalMs = AppConfig.getInstance().getIntOption("STATIONTABLE_AUTO_REFRESH_INTERVAL", 0) * 1000L;
        long refreshInterval = 60000;
        if (intervalMs > 0) {
            refreshInterval = Math.min(20000, intervalMs);
        }
        long refreshPeriod = refreshInterval / 4L;
        refreshTimer = new Timer();
        // first run at the start of the next full minute
        refreshTimer.schedule(new RefreshTimerTask(this, intervalMs), new Date((System.currentTimeMillis() + 60000) / 60000 * 60000), refreshPeriod);
    }

    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        // Centers the map on the request's start location with traffic shown; the method returns
        // true whether or not a request exists.
        if (stationTableModel != null && stationTableModel.getActions().getRequest().getValue() != null) {
            mapScreen.animateToBounds(new MapOptions()
                    .setTrafficEnabled(true)
                    .setPolygons(new GeoPoint[]{stationTableModel.getActions().getRequest().getValue().getStartLocation().getCoordinates()}));
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled java.util.Timer can't schedule tasks again, so the field is also cleared and
        // onResume builds a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
    }

    final void updateLoadingViews() {
        if (refreshLayout != null) {
            // Pull-to-refresh is enabled when idle or during a background refresh, and only if it
            // is configured and searching is online. For example, isLoading true with
            // pendingRefresh false disables it and shows the spinner, while with pendingRefresh
            // true it stays enabled with no spinner.
            refreshLayout.setEnabled((!isLoading || pendingRefresh) && AppConfig.getInstance().isPullToRefreshEnabled() && isOnline());
            refreshLayout.setRefreshing(isLoading && !pendingRefresh);
        }
        if (offlineSearchButton != null) {
            StationTableViewModel viewModel = stationTableModel.getActions();
            Boolean showButtonLive = viewModel.getFavoriteEnabled().getValue();
            Boolean filterClicked = viewModel.getMoreEnabled().getValue();
            Boolean viewFilter = viewModel.getDetailEnabled().getValue();

            // A null LiveData value counts as false, so the button shows only while loading, with
            // favorite and more enabled and detail not enabled.
            boolean show = showButtonLive != null && showButtonLive && !(viewFilter != null && viewFilter) && filterClicked != null && filterClicked;
            offlineSearchButton.setVisibility(isLoading && show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        ResultStatus status = stationTableModel.getActions().getStatus().getValue();
        StationBoardRequest request = stationTableModel.getActions().getRequest().getValue();
        // Runs the single initial search on the first visible call, only if no status exists yet
        // and a request is present, using the request's own search mode.
        if (isVisibleToUser && initialLoad && status == null && request != null) {
            stationTableModel.getSearchController().search(request.getSearchMode(), false);
        }
        if (isVisibleToUser) {
            // initialLoad is cleared on any visible call, even if no search ran, which then
            // unblocks refreshOnline.
            initialLoad = false;
        }
        if (isVisibleToUser && !isSelfTarget && stationTableModel.getActions().getRequest().getValue() != null) {
            trackStationBoardScreen();
        }
    }

    /**
     * Synchronized with refreshStations, so their reads and writes of pendingRefresh and isLoading
     * don't interleave.
     */
    final synchronized void refreshOnline() {
        if (initialLoad || isLoading) {
            return;
        }
        // Set before the search starts, so view updates during this load hide the spinner.
        pendingRefresh = true;
        stationTableModel.getSearchController().search(TalnolorDataTypes.SearchMode.ONLINE_ONLY, true);
    }

    private void setupOfflineButton() {
        if (offlineSearchButton != null) {
            offlineSearchButton.setOnClickListener(new OfflineSearchClickListener());
        }
    }

    private void showShortcutDialog() {
        StationBoardRequest request = stationTableModel.getActions().getRequest().getValue();
        if (request != null) {
            ShortcutEditorFragment fragment = new ShortcutEditorFragment(targetFragment, new ShortcutIntentData(request));
            getViewNavigator().replaceAt(fragment, targetFragment, 7);
        }
    }

    /**
     * Logs the request event in every case; during a background refresh, it only clears
     * pendingRefresh so the running load now shows the spinner, and otherwise it refreshes only
     * when nothing is loading.
     */
    private synchronized void refreshStations() {
        Tracking.trackEvent("stationboard-request-triggered", new Tracking.Param("type", "refresh"));
        if (pendingRefresh) {
            pendingRefresh = false;
            updateLoadingViews();
        } else {
            if (!isLoading) {
                stationTableModel.getSearchController().refreshSearch();
            }
        }
    }

    private boolean isOnline() {
        // Any search method other than OFFLINE counts as online.
        return AppConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.OFFLINE;
    }

    private class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            stationTableModel.getSearchController().startRequest();
        }
    }

    private class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Tracking.trackEvent("stationboard-overview-more-pressed");
            // Cancels the running search and sets moreRequested.
            stationTableModel.getSearchController().cancelSearch();
            moreRequested = true;
        }
    }

    private class OfflineSearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            stationTableModel.getSearchController().search(TalnolorDataTypes.SearchMode.OFFLINE_ONLY, true);
            // Hidden at once; updateLoadingViews can show the button again on a later loading
            // state.
            offlineSearchButton.setVisibility(View.GONE);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshStations();
        }
    }

    private class StationClickListener implements StationTableAdapter.OnEntryClickListener {
        @Override
        public void onEntryClicked(RouteLeg routeLeg) {
            // Legs that aren't complete are ignored, so no details screen opens for them.
            if (!routeLeg.isComplete()) {
                return;
            }

            JourneyDetailsScreen screen = new JourneyDetailsScreen(talnolorContext, targetFragment, routeLeg, routeLeg.getPart());
            getViewNavigator().replaceAt(screen, null, 7);
        }
    }
}
