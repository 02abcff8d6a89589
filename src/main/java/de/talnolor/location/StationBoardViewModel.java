/*
 * Holds the LiveData state of a station board: the selected tab mode, the station header model,
 * the board results for that tab, and visibility flags derived from them. Setting the mode drives
 * the rest. It rewires the header and product filter sources through ModeChangeObserver, feeds the
 * departure filter mapping, and selects the board data through switchMap. Header data flows from
 * the wrapped StationTableViewModel's results into stationLive, whose value maps to header
 * visibility.
 */
package de.talnolor.location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Result;
import de.talnolor.data.Route;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.info.LocationLinesViewModel;
import de.talnolor.utils.livedata.CombinedLiveData;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class StationBoardViewModel
{
    final StationTableViewModel dataSources;

    final LocationLinesViewModel station;

    private final MutableLiveData<BoardMode> mode = new MutableLiveData<>();
    private final LiveData<Boolean> combinedFilter;
    final MediatorLiveData<Boolean> productFilterVisible;
    /**
     * Starts as false, so the negated branch of the combined filter begins as true.
     */
    private final MutableLiveData<Boolean> filterEnabled = new InitialValueLiveData<>(false);
    private final LiveData<Boolean> headerVisible;

    MediatorLiveData<LocationLinesViewModel> stationLive = new MediatorLiveData<>();

    public StationBoardViewModel(StationTableViewModel tableModel, LocationLinesViewModel station)
    {
        this.dataSources = tableModel;
        this.station = station;


        // Mode changes reach ModeChangeObserver only while stationLive has an active observer,
        // directly or through headerVisible.
        stationLive.addSource(mode, new ModeChangeObserver(this));


        // Combines the mode-based filter flag with the negated filterEnabled value.
        combinedFilter = new CombinedLiveData(Transformations.map(mode, new DepartureFilterMap(this)),
                Transformations.map(filterEnabled, new NegateFunction(this)));

        productFilterVisible = new MediatorLiveData<>();
        // The mode is a source here too, so a tab change recomputes visibility before any results
        // arrive.
        productFilterVisible.addSource(mode, new ProductFilterUpdater());

        headerVisible = Transformations.map(stationLive, new HeaderVisibilityMap(this));
    }

    class ProductFilterUpdater implements Observer
    {
        @Override
        public void onChanged(Object i)
        {
            // DISABLED in configuration hides the filter on every tab; otherwise it shows only
            // when the current tab's results hold data, which never happens on the info tab.
            boolean visible = !"DISABLED".equals(
                    AppConfig.getInstance().getStringOrNull("STATION_TABLE_PRODUCT_FILTER_TYPE"));
            if (visible)
            {
                BoardMode mode = StationBoardViewModel.this.mode.getValue();
                Result<Route> data = null;
                if (mode == BoardMode.DEPARTURE)
                {
                    data = dataSources.getMainResults().getValue();
                }
                else if (mode == BoardMode.ARRIVAL)
                {
                    data = dataSources.getExtraResults().getValue();
                }
                visible = data != null && data.data != null;
            }
            productFilterVisible.setValue(visible);
        }
    }

    class StationHeaderObserver implements Observer
    {
        private StationHeaderObserver()
        {
        }

        @Override
        public void onChanged(Object o)
        {
            updateHeader((Result<Route>) o);
        }

        public void updateHeader(Result<Route> result)
        {
            if (station != null)
            {
                Route data = result != null ? result.data : null;
                station.updateAdapters(data, "StationBoardHeader", "StationBoardHeaderInfo");

                // For a station of type 99, the origin of the first leg becomes its data source
                // once the results contain at least one leg.
                if (station.getItem()
                        .getType() == 99 && result != null && result.data != null && result.data.getCount() > 0)
                {
                    station.setDataSource(result.data.getLeg(0).getPart().getOrigin());
                }
            }
            // Published even when station is null, in which case header visibility maps to false.
            stationLive.setValue(station);
        }
    }

    /**
     * One shared instance, which ModeChangeObserver registers on the departure or arrival result
     * source.
     */
    final StationHeaderObserver headerObserver = new StationHeaderObserver();

    public LiveData<Result<Route>> getBoardData()
    {
        // Each call creates a new switchMap LiveData.
        return Transformations.switchMap(mode, new SourceSelector(this));
    }

    public MutableLiveData<BoardMode> getMode()
    {
        return mode;
    }

    public LiveData<LocationLinesViewModel> getStation()
    {
        return stationLive;
    }

    public LiveData<StationBoardRequest> getRequest()
    {
        return dataSources.getDepartureRequest();
    }

    public LiveData<Boolean> getCombinedFilter()
    {
        return combinedFilter;
    }

    public MediatorLiveData<Boolean> getProductFilterVisible()
    {
        return productFilterVisible;
    }

    public MutableLiveData<Boolean> getFilterEnabled()
    {
        return filterEnabled;
    }

    public LiveData<Boolean> getHeaderVisible()
    {
        return headerVisible;
    }
}
