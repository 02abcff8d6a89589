/*
 * Shows departures near one place as a home screen module. On the first view creation it inflates
 * the page, binds a location header to a HomeLocationViewModel fed by LocationChangeListener, and
 * starts a paged station board request for the current time. RequestResultHandler pushes the
 * results into NearbyDeparturesAdapter and, through applyFilter or showMessage, posts
 * FilterResultRunnable or ResultVisibilityUpdater to switch between the list and a message. A tap
 * on the page or on a row resolves a full station board on a background thread, and
 * DepartureRequestCallback then opens it as its own screen. measureHeight works out the module's
 * height from a sample layout without an instance.
 */
package de.talnolor.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Route;
import de.talnolor.data.empty.EmptyFactory;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.PagingRequest;
import de.talnolor.data.request.source.PageListener;
import de.talnolor.data.request.source.RequestFactory;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.request.source.StationInputRequest;
import de.talnolor.home.HomeModule;
import de.talnolor.home.adapter.NearbyDeparturesAdapter;
import de.talnolor.location3.LocationProviders;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.HomeLocationViewModel;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.FragmentTracker;

public class NearbyDeparturesFragment extends androidx.fragment.app.Fragment {

    /**
     * Both options are read from AppConfig once, when the class loads, and are shared by every
     * instance and by measureHeight.
     */
    private static boolean countdownEnabled = AppConfig.getInstance().getBooleanOption("HOME_MODUL_NEARBY_DEPARTURES_COUNTDOWN_DEPARTURES", false);
    /**
     * This is the maximum number of departure rows the adapter shows, and also the row count that
     * measureHeight reserves; it defaults to 2.
     */
    private static int listCount = AppConfig.getInstance().getIntOption("HOME_MODUL_NEARBY_DEPARTURES_LIST_COUNT", 2);

    /**
     * These fields are package-private so that the callback and runnable classes in this package
     * can read and update them.
     */
    AppAccessor app;
    LocationView locationHead;

    ListView productsList;
    FrameLayout noListLayout;
    View emptyLoadingView;
    TextView errorText;
    private ViewGroup rootView;
    private Place request;
    private HomeModule.ModuleListener listener;

    NearbyDeparturesAdapter departuresAdapter;
    HomeLocationViewModel viewModel;
    // Height of the page, measured once and then reused
    private static int cachedHeight = 0;

    public NearbyDeparturesFragment(AppAccessor app, Place request, HomeModule.ModuleListener listener) {

        this.app = app;
        this.request = request;
        this.listener = listener;
        departuresAdapter = new NearbyDeparturesAdapter(app.getContext(), countdownEnabled);
        departuresAdapter.setMaxCount(listCount);

        FragmentTracker.getInstance().trackFragment(this);
    }

    public static int measureHeight(Context context) {

        // Zero means not yet measured, so a layout that measures to zero is measured again on
        // every call.
        if (cachedHeight == 0) {

            LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_fragment_location_departures_page, null);
            LocationView locationHead;
            int height = 0;

            if ((locationHead = (LocationView) rootView.findViewById(de.talnolor.common.R.id.location_head)) != null) {
                // UNSPECIFIED specs let the header report its natural height, since there is no
                // parent size here.
                locationHead.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height += locationHead.getMeasuredHeight();
            }

            height += (int) context.getResources().getDimension(de.talnolor.style.R.dimen.haf_divider_height_normal);

            ListView productsList = (ListView) rootView.findViewById(de.talnolor.common.R.id.list_location_products);
            if (productsList != null) {
                productsList.setVisibility(View.VISIBLE);
                NearbyDeparturesAdapter adapter = new NearbyDeparturesAdapter(context, countdownEnabled);
                // The data from EmptyFactory.getRequestConfig gives the adapter rows to measure
                // before any request has run; with no rows the list adds nothing to the height.
                adapter.setDepartures(EmptyFactory.getRequestConfig());
                productsList.setAdapter(adapter);
                if (adapter.getCount() > 0) {
                    View viewForMeasurement = adapter.getView(0, null, productsList);
                    viewForMeasurement.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Every row is assumed to be as tall as the first. With listCount 2, a 60 px
                    // row and a 1 px divider, this adds 2 * 60 + 1 * 1 = 121 px.
                    height += listCount * viewForMeasurement.getMeasuredHeight() + productsList.getDividerHeight() * (listCount - 1) ;
                }
            }

            cachedHeight = height;
        }

        return cachedHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across calls, so the inflation, the location request and loadDepartures
        // happen only on the first call.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_fragment_location_departures_page, container, false);

            if (rootView != null) {
                rootView.setOnClickListener(new ViewClickListener());
            }

            // The view model and the location request are set up only when the layout has a
            // location head; otherwise viewModel stays null and setLocation does nothing.
            if ((locationHead = (LocationView) rootView.findViewById(de.talnolor.common.R.id.location_head)) != null) {
                viewModel = new HomeLocationViewModel(getContext(), request);
                viewModel.setListener(listener);
                locationHead.setViewModel(viewModel);
                LocationProviders.getProvider(getContext())
                        .runRequest(new LocationChangeListener(this));
            }

            productsList = (ListView) rootView.findViewById(de.talnolor.common.R.id.list_location_products);
            if (productsList != null) {
                productsList.setAdapter(departuresAdapter);
                productsList.setOnItemClickListener(new ItemClickListener());
            }

            // The no-list layout and the loading view start out visible until
            // ResultVisibilityUpdater hides the loading view on the first result or error.
            noListLayout = (FrameLayout) rootView.findViewById(de.talnolor.common.R.id.layout_no_list);
            if (noListLayout != null) {
                noListLayout.setVisibility(View.VISIBLE);
            }

            emptyLoadingView = rootView.findViewById(de.talnolor.common.R.id.list_empty_loading);
            if (emptyLoadingView != null) {
                emptyLoadingView.setVisibility(View.VISIBLE);
            }

            errorText = (TextView) rootView.findViewById(de.talnolor.common.R.id.text_stationtable_error);

            loadDepartures();
        }

        return rootView;
    }

    private void loadDepartures() {
        StationBoardRequest request = new StationBoardRequest(this.request, new TalnolorDateTime(), true);
        PagingRequest pagingRequest = RequestFactory.createRequest(app.getContext(), request);

        // The handler is registered before loadNext, so it is in place when the first page is
        // requested.
        pagingRequest.addListener(new RequestResultHandler());
        pagingRequest.loadNext();
    }

    public void setLocation(GeoPoint request) {
        if (viewModel != null && locationHead != null) {
            viewModel.setLocation(request);
            locationHead.setViewModel(viewModel);
        }
    }

    private class RequestResultHandler implements PageListener {

        @Override
        public void onRequestCancelled() {
            // onRequestCancelled shows the cancelled message. It does not switch the view to the list.
            showMessage(false, app.getContext().getString(de.talnolor.common.R.string.haf_search_cancelled));
        }

        /**
         * Finished, raw data and updated-page callbacks are ignored; only onPageLoaded feeds the
         * adapter.
         */
        @Override
        public void onRequestFinished() {

        }

        @Override
        public void onError(RequestError err) {
            showMessage(false, ErrorMessages.getErrorMessage(app.getContext(), err));
        }

        @Override
        public void onNetworkError(NetworkException exc) {
            showMessage(false, ErrorMessages.getErrorMessage(app.getContext(), exc));
        }

        @Override
        public void onPageLoaded(Route page) {
            // A new page reapplies the adapter's current filter, and FilterResultRunnable then
            // chooses between the list and the no-match hint.
            departuresAdapter.setDepartures(page);
            applyFilter(departuresAdapter.getFilter());
        }

        @Override
        public void onData(byte[] data) {

        }

        @Override
        public void onPageUpdated(Route page) {
        }
    }

    void showMessage(boolean showList, String msg) {
        // View changes are not made here: the ResultVisibilityUpdater is handed to
        // AppUtils.runOnUiThread, which is how the error and cancel callbacks reach the views.
        AppUtils.runOnUiThread(new ResultVisibilityUpdater(this, showList, msg));
    }

    /**
     * synchronized covers only the posting of the FilterResultRunnable; the filter itself is
     * applied later, when the runnable runs.
     */
    public synchronized void applyFilter(int filter) {
        AppUtils.runOnUiThread(new FilterResultRunnable(this, filter));
    }


    /**
     * Page taps and row taps behave the same way: they notify the module listener, then open the
     * full station board with the place added to history.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onModuleInteraction();
            }

            fetchDepartures(true);
        }
    }


    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onModuleInteraction();
            }

            fetchDepartures(true);
        }
    }

    private void fetchDepartures(boolean addToHistory) {

        // A place whose type is 102 is never added to history; any other place is added when
        // addToHistory is true.
        if (addToHistory && request.getType() != 102) {
            HistoryManager.addLocation(request);
        }

        // Resolves the station board on a background thread
        StationBoardRequest req = new StationBoardRequest(request, new TalnolorDateTime(), true);

        // A fresh request is resolved here, not the one used for the module list, and
        // DepartureRequestCallback then reports the status or opens the station table.
        StationInputRequest task = new StationInputRequest(getActivity(), app.getNavigator(), app.getPermissionRequestHost(), req,
                new DepartureRequestCallback(this), app.getNavigator().getCurrentScreen(true), null);
        Thread interthread = new Thread(task);
        interthread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
