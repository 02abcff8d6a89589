/*
 * Derives view flags for the location info screen from the selected place of a
 * StationTableViewModel. Three LiveData are built with Transformations.map, so each is recomputed
 * from the current place while observed, whenever the place changes. tariffVisible is a plain flag
 * that starts at false, and getLocationLiveData passes the place through unchanged.
 */
package de.talnolor.location.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.data.Place;
import de.talnolor.location.StationTableViewModel;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class LocationInfoViewModel {
    private final LiveData<Boolean> stationLive;
    private final LiveData<Boolean> showMapLive;
    private final MutableLiveData<Boolean> tariffVisible;
    private final LiveData<Boolean> productsLive;
    private final StationTableViewModel locationSource;

    public LocationInfoViewModel(StationTableViewModel viewModel) {
        locationSource = viewModel;
        // Each mapping function gets this view model, but its result depends only on the place and
        // AppConfig.
        stationLive = Transformations.map(viewModel.getSelectedLocation(), new IsStationFunction(this));
        showMapLive = Transformations.map(viewModel.getSelectedLocation(), new IsMapAvailableFunction(this));
        tariffVisible = new InitialValueLiveData<>(false);
        productsLive = Transformations.map(viewModel.getSelectedLocation(), new ShowProductsFunction(this));
    }

    public LiveData<Place> getLocationLiveData() {
        return locationSource.getSelectedLocation();
    }

    public LiveData<Boolean> getShowMapLiveData() {
        return showMapLive;
    }

    public MutableLiveData<Boolean> getTariffVisible() {
        return tariffVisible;
    }

    public LiveData<Boolean> getProductsLiveData() {
        return productsLive;
    }
}
