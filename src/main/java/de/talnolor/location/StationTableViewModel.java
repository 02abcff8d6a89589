/*
 * Shared state for one station board screen. It copies the incoming request into a departure
 * request and an arrival request, sets up table settings and a product filter from config, and
 * builds the departure and arrival table models and the info sub-models around itself. Fragments
 * and tabs read all of it through the getters, and DetailLauncher runs the tariff detail lookup on
 * a worker thread.
 */
package de.talnolor.location;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.data.Result;
import de.talnolor.data.Route;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.info.LocationInfoViewModel;
import de.talnolor.location.info.LocationLinesViewModel;
import de.talnolor.location.info.TariffViewModel;
import de.talnolor.location.stationtable.ProductFilterState;
import de.talnolor.location.stationtable.StationTableSettings;
import de.talnolor.location.stationtable.StationTableModel;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class StationTableViewModel {
    final MutableLiveData<Place> selectedLocation;
    final TariffViewModel infoHelper;
    private final DetailLauncher detailLauncher;
    private final MutableLiveData<Result<Route>> mainResults = new MutableLiveData<>();
    private final MutableLiveData<Result<Route>> extraResults = new MutableLiveData<>();
    private final MutableLiveData<StationBoardRequest> departureRequest;
    private final MutableLiveData<StationBoardRequest> arrivalRequest;
    private final StationTableSettings stationTable;
    private final ProductFilterState productFilter;
    private final StationBoardViewModel infoState;
    private final LocationInfoViewModel infoViewModel;
    private final StationTableModel arrivalTable;
    private final StationTableModel departureTable;

    public StationTableViewModel(Context ctx, StationTableSettings stationTable, StationBoardRequest request, LocationLinesViewModel info2State) {
        // Keeps the application context rather than the passed one, since the detail task outlives
        // the call on its own thread.
        detailLauncher = new DetailLauncher(ctx.getApplicationContext());

        // Each board gets its own copy of the request: departures are marked active and arrivals
        // inactive, and both keep the original options.
        StationBoardRequest departureRequest = new StationBoardRequest(request);
        departureRequest.setActive(true);
        departureRequest.setOptions(request.getOptions());
        this.departureRequest = new InitialValueLiveData<>(departureRequest);

        StationBoardRequest arrRequest = new StationBoardRequest(request);
        arrRequest.setActive(false);
        arrRequest.setOptions(request.getOptions());
        this.arrivalRequest = new InitialValueLiveData<>(arrRequest);

        // A null settings object is replaced by a new one built from the application context.
        if (stationTable != null) {
            this.stationTable = stationTable;
        } else {
            this.stationTable = new StationTableSettings(ctx.getApplicationContext());
        }

        selectedLocation = new InitialValueLiveData<>(request.getStartLocation());

        // products
        int prodGroups = R.array.haf_prodgroups_stationtable_result;
        int prodMask = 0;
        // The product data mode picks groups and mask. DYNAMIC uses the default groups with mask
        // 0, FIXED keeps the result groups with mask Integer.MAX_VALUE (all 31 low bits set), and
        // any other value keeps the result groups with mask 0.
        String filterData = AppConfig.getInstance().getStringOption("STATION_TABLE_PRODUCT_FILTER_DATA", "");
        switch (filterData) {
            case "DYNAMIC":
                prodGroups = R.array.haf_prodgroups_default;
                break;
            case "FIXED":
                prodMask = Integer.MAX_VALUE;
        }
        productFilter = new ProductFilterState(prodMask, prodGroups);

        // The sub-models receive this before departureTable, arrivalTable and infoHelper are
        // assigned, so while they are being constructed getTable and getInfoHelper still return
        // null.
        infoState = new StationBoardViewModel(this, info2State);
        infoViewModel = new LocationInfoViewModel(this);
        departureTable = new StationTableModel(ctx, this, true);
        arrivalTable = new StationTableModel(ctx, this, false);

        infoHelper = new TariffViewModel();
    }

    public DetailLauncher getDetailLauncher() {
        return detailLauncher;
    }

    /**
     * True gives the departure table, false the arrival table.
     */
    public StationTableModel getTable(boolean isDepartures) {
        if (isDepartures) {
            return departureTable;
        } else {
            return arrivalTable;
        }
    }

    public MutableLiveData<StationBoardRequest> getDepartureRequest() {
        return departureRequest;
    }

    public MutableLiveData<Result<Route>> getMainResults() {
        return mainResults;
    }

    public MutableLiveData<StationBoardRequest> getArrivalRequest() {
        return arrivalRequest;
    }

    public MutableLiveData<Result<Route>> getExtraResults() {
        return extraResults;
    }

    public LiveData<Place> getSelectedLocation() {
        return selectedLocation;
    }

    public StationTableSettings getStationTable() {
        return stationTable;
    }

    public ProductFilterState getProductFilter() {
        return productFilter;
    }

    public StationBoardViewModel getInfoState() {
        return infoState;
    }

    public LocationInfoViewModel getInfoViewModel() {
        return infoViewModel;
    }

    public TariffViewModel getInfoHelper() {
        return infoHelper;
    }

    /**
     * As an inner class, each launcher is tied to the view model that created it; TariffDetailTask
     * reaches that model through the viewModel field.
     */
    public class DetailLauncher {

        final Context context;
        final StationTableViewModel viewModel = StationTableViewModel.this;

        public DetailLauncher(Context context) {
            this.context = context;
        }

        /**
         * Starts a new thread on every call; with no selected location, nothing runs.
         */
        public void openDetail(AppAccessor screen) {
            Place location = getSelectedLocation().getValue();
            if (location != null) {
                new Thread(new TariffDetailTask(this, location, screen)).start();
            }
        }

    }
}
