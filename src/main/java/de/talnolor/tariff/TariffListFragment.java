/*
 * Shows the tariffs for one of three sources, a connection with its request, a searched place, or
 * a single tariff product, chosen by which public constructor is used, with a matching header
 * above a filterable list. The view is inflated once and kept across recreations, while every
 * onCreateView starts a fresh load: optionally a TariffUpdateTask that refreshes the connection's
 * tariff data, then a TariffFilterLoadTask. applyFilters takes a filter config and filter state,
 * builds the filter rows and the list adapter, and swaps the progress bar for the list. Later
 * filter changes update the shared TariffFilters and rebuild the adapter's items in place.
 */
package de.talnolor.tariff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ItemList;
import de.talnolor.data.Place;
import de.talnolor.data.TripData;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.location3.LocationInfo;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tariff.TariffBuilder.TariffOverview;
import de.talnolor.tariff.TariffBuilder.TariffProduct;
import de.talnolor.tariff.filters.TariffFilters;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;
import de.talnolor.tariff.filterui.TariffFilterController;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandableHeaderView;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.StopLocationViewModel;
import de.talnolor.utils.ThrottledRequestLoader;
import de.talnolor.utils.ViewHelper;

public class TariffListFragment extends BaseFragment implements TariffFilterListener {

    /**
     * Read once per instance from MainConfig; it picks the theme style applied before inflating.
     */
    private final boolean simpleLayout;
    private FullConnection connection;
    private ConnectionRequest connectionInfo;
    private Place ticketSearch;
    private TariffBuilder.TariffProduct tariffInfo;
    private ViewGroup rootView;
    private TariffListAdapter tariffAdapter;
    private ViewGroup filterContainer;
    private TariffFilters filters;
    private RecyclerView tariffList;
    private ProgressBar progressBar;
    private TariffFilterLoadTask loadTask;
    private LocationView locationView;
    private CustomListView upperMessageList;

    /**
     * Shared setup for every public constructor; each of them then sets exactly one source
     * (connection, ticketSearch or tariffInfo) and leaves the others null.
     */
    private TariffListFragment(AppAccessor app, BaseFragment parentFragment) {
        super(app);
        simpleLayout = MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE;
        setTitle(app.getContext().getResources().getString(de.talnolor.common.R.string.haf_nav_title_tariff));
        requestMenuSetup();
        setBackTarget(parentFragment);
    }

    public TariffListFragment(AppAccessor app, BaseFragment parentFragment, FullConnection connection, ConnectionRequest conInfo) {
        this(app, parentFragment);
        this.connection = connection;
        connectionInfo = conInfo;
    }

    public TariffListFragment(AppAccessor app, BaseFragment parentFragment, Place ticketSearch) {
        this(app, parentFragment);
        this.ticketSearch = ticketSearch;
    }

    public TariffListFragment(AppAccessor app, BaseFragment parentFragment, TariffProduct tariffInfo) {
        this(app, parentFragment);
        this.tariffInfo = tariffInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView. A later call skips all setup and only detaches
        // the cached view from its old parent, because an Android view can have only one parent at
        // a time.
        if (rootView == null) {
            // The tariff style is applied to the context theme before inflating so the layout
            // resolves its attributes against it; true lets it override values already set.
            getContext().getTheme().applyStyle(simpleLayout ? de.talnolor.android.R.style.HaConTheme_SimpleTariff : de.talnolor.android.R.style.HaConTheme_DefaultTariff, true);

            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_tariff_list, container, false);
            tariffList = rootView.findViewById(de.talnolor.common.R.id.list_tariff_view);
            progressBar = rootView.findViewById(de.talnolor.common.R.id.progress_load_tariffs);
            filterContainer = rootView.findViewById(de.talnolor.common.R.id.container_tariff_filters);

            ExpandableHeaderView expandableHeaderView = rootView.findViewById(de.talnolor.common.R.id.header_tariff_filters);
            expandableHeaderView.addExpandListener(new ExpandableHeaderView.RecyclerViewScroller(tariffList));
            expandableHeaderView.addExpandListener(new TariffExpandListener());

            ConnectionView connectionView = rootView.findViewById(de.talnolor.common.R.id.connection_detail_head);
            // The connection header is shown only for the connection source; the other sources
            // leave it gone.
            ViewHelper.setVisibleOrGone(connectionView, connection != null);
            if (connection != null && connectionView != null) {
                connectionView.setConnection(connectionInfo, connection);
            }
            locationView = rootView.findViewById(de.talnolor.common.R.id.location_head);
            if (locationView != null && ticketSearch != null) {
                StopLocationViewModel viewModel = new StopLocationViewModel(getContext(), ticketSearch);
                locationView.setVisibility(View.VISIBLE);
                locationView.setViewModel(viewModel);
                // The place is shown first, then the coordinate from the throttled location
                // request is added once it arrives (see bindLocation).
                new ThrottledRequestLoader(getContext()).fetchRequest(location -> bindLocation(viewModel, location));
            }

            TariffInfoBoxContentView upperInfoContent = rootView.findViewById(de.talnolor.common.R.id.tariff_info_content);
            if (tariffInfo != null) {
                ViewHelper.setVisibleOrGone(upperInfoContent, true);
                upperInfoContent.setTariffInfoBox(tariffInfo, "TariffDetailsHeaderInfo");
            }

            upperMessageList = rootView.findViewById(de.talnolor.common.R.id.rt_upper_message_list);
            MessageMappingLoader messageLoader = MessageMappingLoader.getInstance(getContext());
            String subtitle = connection != null ? connection.getSubtitle() : null;
            // Header messages get the product itself when one was given; otherwise they get an
            // overview built from the connection's subtitle, or from a null subtitle for the place
            // source.
            GenericItemViewAdapter<ItemList> upperMessageAdapter = new GenericItemViewAdapter<>(getContext(), messageLoader.getContainer("TariffDetailsHeader"), tariffInfo != null ? tariffInfo : createTariffQuery(subtitle));
            upperMessageList.setAdapter(upperMessageAdapter);
            upperMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on the first and on every later view creation, each time replacing loadTask with a
        // new task.
        loadTariffs();
        return rootView;
    }

    private void bindLocation(StopLocationViewModel viewModel, LocationInfo locationInfo) {
        // A null result leaves the view model without a coordinate and the location view
        // unchanged.
        if (locationInfo != null) {
            viewModel.setLocation(locationInfo.getCoordinate());
            if (locationView != null) {
                locationView.updateState();
            }
        }
    }

    // Loads the tariffs, refreshing the connection's tariff data first if the config asks for it
    private void loadTariffs() {
        // The load task is created before either branch so onDestroyView can cancel it even while
        // the connection refresh is still running.
        loadTask = new TariffFilterLoadTask(this);
        // A refresh happens only for a connection that is not cancelled and only when the config
        // asks for it on this screen; the place and product sources, cancelled connections and
        // other modes load directly.
        if (connection != null && !connection.isCancelled() && AppConfig.getInstance().getTariffRefreshMode() == MainConfig.TariffRefreshMode.TARIFF_SCREEN) {
            ViewHelper.setVisibleOrGone(progressBar, true);
            ViewHelper.setVisibleOrGone(tariffList, false);
            new TariffUpdateTask(this, requireContext(), result -> onTariffsLoaded(result)).execute(connection);
        } else {
            loadTask.execute();
        }
    }

    private void onTariffsLoaded(boolean result) {
        // The refresh result is not checked: on success or failure, the tariffs load from whatever
        // the connection now holds.
        loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the load task is cancelled here, because the refresh task is not kept in a field.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        Tracking.trackScreen(getActivity(), "tariff-overview");
    }

    @Override
    public void onFilterChanged(TariffFilter filter, int value) {
        // filters and tariffAdapter are assigned in applyFilters, so this callback depends on
        // applyFilters having run first.
        filters.select(filter, value);
        Tracking.trackEvent("tarifffilter-selected",
                new Tracking.Param("type", filter.getCategory().toLowerCase()));
        tariffAdapter.rebuildItems();
    }

    void applyFilters(TariffFilterConfig filterConfig, TariffFilters filters) {
        this.filters = filters;
        // For the product source, createTariffQuery returns tariffInfo.getOverview(), so the
        // filter rows come from the product's groups while the list shows the product itself.
        TariffOverview query = createTariffQuery(connection != null ? connection.getSubtitle() : null);
        TariffFilterController filterController = new TariffFilterController(query.getGroups(), filterConfig, this.filters, this);
        // The returned flag decides both whether the adapter receives the filters (null otherwise)
        // and whether the filter header is shown.
        boolean filterVisible = filterController.fillFilterRows(filterContainer);
        tariffAdapter = tariffInfo != null ? TariffListFactory.createListAdapter((TalnolorApp) talnolorContext, tariffInfo, true, filterVisible ? filters : null, MainConfig.getInstance().getTariffScreenTariffListMode()) :
                TariffListFactory.createListAdapter((TalnolorApp) talnolorContext, query, true, filterVisible ? filters : null, MainConfig.getInstance().getTariffScreenTariffListMode());
        tariffList.setAdapter(tariffAdapter);
        ViewHelper.setVisibleOrGone(progressBar, false);
        ViewHelper.setVisibleOrGone(rootView.findViewById(de.talnolor.common.R.id.header_tariff_filters), filterVisible);
        ViewHelper.setVisibleOrGone(tariffList, true);
    }

    private TariffOverview createTariffQuery(String subtitle) {
        // Source priority is the tariff product, then the connection's trip data, then the
        // searched place's filter; with none of them, buildOverview gets null trip data.
        TariffProduct tariffProduct = (tariffInfo != null) ? tariffInfo : null;
        if (tariffProduct != null) {
            return tariffProduct.getOverview();
        }
        TripData tripData = connection != null ? connection.getTripData() : (ticketSearch != null ? ticketSearch.getFilter() : null);
        return new TariffBuilder().buildOverview(talnolorContext.getContext(), talnolorContext.getNavigator(), tripData, false, subtitle);
    }

    /**
     * Both callbacks send the same event name and differ only in the state parameter.
     */
    private static class TariffExpandListener implements ExpandableHeaderView.ExpandListener {
        @Override
        public void onExpand() {
            Tracking.trackEvent("tarifffilter-expand-pressed",
                    new Tracking.Param("state", "expanded"));
        }

        @Override
        public void onCollapse() {
            Tracking.trackEvent("tarifffilter-expand-pressed",
                    new Tracking.Param("state", "collapsed"));
        }
    }
}
