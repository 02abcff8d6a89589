/*
 * Holds the loading flag and the latest connection/request pair for tariff screens, and can
 * refresh the connection's tariff data before publishing. The flag starts as false. On the refresh
 * path the flag goes true and the pair is published at once, then published again when the update
 * task reports back; on the other path the pair is published a single time with the flag false.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class TariffViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loadingFlag;
    private final MutableLiveData<Pair<FullConnection, ConnectionRequest>> connectionResult = new MutableLiveData<>();
    private TariffUpdateTask updateTask;

    public TariffViewModel() {
        loadingFlag = new InitialValueLiveData<>(false);
    }

    public void loadTariffs(Context context, FullConnection connection, ConnectionRequest conInfo) {
        if (connection != null && !connection.isCancelled()
                && AppConfig.getInstance().getTariffRefreshMode() == MainConfig.TariffRefreshMode.TARIFF_SCREEN) {
            loadingFlag.setValue(true);
            connectionResult.setValue(new Pair<>(connection, conInfo));
            // A newer request cancels the pending refresh and then overwrites the field, so only
            // the latest task is tracked.
            if (updateTask != null) {
                updateTask.cancel(true);
            }
            updateTask = new TariffUpdateTask(null, context, result -> onTariffUpdateDone(connection, conInfo, result));
            updateTask.execute(connection);
        } else {
            publishResult(connection, conInfo);
        }
    }

    private void onTariffUpdateDone(FullConnection connection, ConnectionRequest conInfo, boolean result) {
        // The refresh outcome is ignored; the same pair is republished either way.
        publishResult(connection, conInfo);
    }

    private void publishResult(FullConnection connection, ConnectionRequest conInfo) {
        // Clearing the task first keeps onCleared from cancelling a task that has already
        // finished.
        updateTask = null;
        loadingFlag.setValue(false);
        connectionResult.setValue(new Pair<>(connection, conInfo));
    }

    public LiveData<Pair<FullConnection, ConnectionRequest>> getConnectionResult() {
        return connectionResult;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingFlag;
    }

    @Override
    protected void onCleared() {
        if (updateTask != null) {
            updateTask.cancel(true);
        }
    }
}
