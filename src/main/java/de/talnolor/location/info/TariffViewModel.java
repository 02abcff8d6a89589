/*
 * Holds the tariff state of the location info screen as LiveData. updateTariff computes all values
 * from a TariffOverview and the configured tariff list mode, then publishes them with postValue,
 * so it can run on any thread. Observers receive the values later on the main thread, and if
 * several posts arrive before that, only the last one is delivered. The three Boolean flags start
 * at false, while the adapter and the tariff data start without a value.
 */
package de.talnolor.location.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.MainConfig;
import de.talnolor.data.ConnectionContext;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tariff.TariffListAdapter;
import de.talnolor.tariff.TariffListFactory;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.tariff.TariffBuilder.TariffOverview;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class TariffViewModel {
    private final MutableLiveData<Boolean> tariffEnabled;
    private final MutableLiveData<Boolean> tariffListEnabled;
    private final MutableLiveData<TariffListAdapter> tariffAdapter;
    private final MutableLiveData<Boolean> tariffButtonVisible;
    private final MutableLiveData<ConnectionContext> tariffData;

    public TariffViewModel() {
        tariffEnabled = new InitialValueLiveData<>(false);
        tariffListEnabled = new InitialValueLiveData<>(false);
        tariffAdapter = new MutableLiveData<>();
        tariffButtonVisible = new InitialValueLiveData<>(false);
        tariffData = new MutableLiveData<>();
    }

    /**
     * Mode OFF turns off all three flags even when the overview offers a quick action. Example:
     * isShowQuickAction true with mode OFF posts false to tariffEnabled, tariffListEnabled and
     * tariffButtonVisible.
     */
    public void updateTariff(TalnolorApp app, TariffOverview overview) {
        MainConfig.TariffListMode tariffListMode = MainConfig.getInstance().getLocationInfoTariffListMode();

        // tariff list
        tariffEnabled.postValue(overview.isShowQuickAction() && tariffListMode != MainConfig.TariffListMode.OFF);
        // Gets the same value as tariffEnabled; the fragment uses this one for the list and the
        // other for the list button.
        tariffListEnabled.postValue(overview.isShowQuickAction() && tariffListMode != MainConfig.TariffListMode.OFF);
        // An adapter is built and posted even when the list is hidden.
        tariffAdapter.postValue(TariffListFactory.createListAdapter(app, overview, false, null, tariffListMode));


        // external tariff
        tariffButtonVisible.postValue(overview.getPrimaryData() != null && TariffResolver.isOpenableType(overview.getPrimaryData().getContentType()) && tariffListMode != MainConfig.TariffListMode.OFF);
        // The primary data is posted even when null; the button is visible only if the data
        // exists, TariffResolver can open its content type, and the mode is not OFF.
        tariffData.postValue(overview.getPrimaryData());
    }

    public LiveData<Boolean> getTariffEnabled() {
        return tariffEnabled;
    }

    public LiveData<Boolean> getTariffListEnabled() {
        return tariffListEnabled;
    }

    public MutableLiveData<TariffListAdapter> getTariffAdapter() {
        return tariffAdapter;
    }

    public LiveData<Boolean> getTariffButtonVisible() {
        return tariffButtonVisible;
    }

    public MutableLiveData<ConnectionContext> getTariffData() {
        return tariffData;
    }
}
