/*
 * Turns a stream of Result<ConnectionList> values into separate LiveData data and flags for the
 * overview screen. loadResult switches, on the UI thread, to a new source that one shared observer
 * watches forever. Each non-null result rewrites every derived field in updateState. The source is
 * detached when a new one arrives and when the ViewModel is cleared.
 */
package de.talnolor.planner.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import de.talnolor.data.ConnectionList;
import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.livedata.InitialValueLiveData;
import de.talnolor.utils.livedata.LiveDataSource;
import de.talnolor.utils.livedata.SingleLiveEvent;

public class OverviewViewModel extends ViewModel {

    /**
     * Fires for errors that arrive while data is still present, so the list stays and the message
     * is delivered as a one-off event.
     */
    private final SingleLiveEvent<String> errorEvent = new SingleLiveEvent<>();

    // LiveData sources allowing producers to make changes to them
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> empty = new MutableLiveData<>();
    private final MutableLiveData<ConnectionList> connections = new MutableLiveData<>();

    private final MutableLiveData<Boolean> content = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dataVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> idle = new MutableLiveData<>();
    /**
     * Starts true, and updateState never changes it.
     */
    private final MutableLiveData<Boolean> searchEnabled = new InitialValueLiveData<>(true);

    /**
     * Held in a field so the same instance can be passed to removeObserver; a new method reference
     * would not match the registered one.
     */
    private final Observer<Result<ConnectionList>> resultObserver = this::handleResult;
    private LiveData<Result<ConnectionList>> currentSource;

    private void observeSource(LiveData<Result<ConnectionList>> source) {
        // Only the latest source is observed; the previous one is detached first.
        if (currentSource != null) {
            currentSource.removeObserver(resultObserver);
        }
        currentSource = source;
        source.observeForever(resultObserver);
    }

    @Override
    protected void onCleared() {
        if (currentSource != null) {
            currentSource.removeObserver(resultObserver);
            currentSource = null;
        }
        super.onCleared();
    }

    public void loadResult(LiveData<Result<ConnectionList>> connectionResult) {
        // LiveData requires observeForever and removeObserver to run on the main thread, hence the
        // hop.
        AppUtils.runOnUiThread(() -> observeSource(connectionResult));
    }

    private void handleResult(Result<ConnectionList> result) {
        // A null result is ignored, and every field keeps its last value.
        if (result == null) {
            return;
        }
        updateState(result);
    }

    private void updateState(Result<ConnectionList> result) {
        connections.setValue(result.data);
        loading.setValue(result.status == ResultStatus.LOADING);
        errorMessage.setValue(result.message);
        // Example: an ERROR with a message and no data gives empty true, content false,
        // dataVisible false, idle true and no errorEvent; a LOADING result with data gives loading
        // true, content false, dataVisible true and idle false.
        empty.setValue(result.message != null && result.data == null);

        content.setValue(result.status != ResultStatus.LOADING && result.data != null);
        dataVisible.setValue(result.status != ResultStatus.ERROR && result.data != null);
        idle.setValue(result.status != ResultStatus.LOADING);

        if (result.status == ResultStatus.ERROR && result.data != null) {
            errorEvent.setValue(result.message);
        }
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getEmpty() {
        return empty;
    }

    public LiveData<ConnectionList> getConnections() {
        return connections;
    }

    public LiveData<Boolean> getContent() {
        return content;
    }

    public LiveData<Boolean> getDataVisible() {
        return dataVisible;
    }

    public LiveData<Boolean> getIdle() {
        return idle;
    }

    public LiveDataSource<String> getErrorEvent() {
        return errorEvent;
    }

    public LiveData<Boolean> getSearchEnabled() {
        return searchEnabled;
    }

}
