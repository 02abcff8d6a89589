/*
 * Turns the results of whichever source was given last into the streams the details screen
 * observes. load hands the source switch to AppUtils.runOnUiThread. One shared observer is
 * detached from the old source and attached to the new one, so results from replaced sources stop
 * arriving.
 */
package de.talnolor.planner.details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.livedata.InitialValueLiveData;
import de.talnolor.utils.livedata.LiveDataSource;
import de.talnolor.utils.livedata.SingleLiveEvent;

/**
 * Splits a loading result stream into journey, loading, startable and error streams.
 */
public class JourneyLoadViewModel {

    private final SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();
    private final MutableLiveData<FullConnection> journey = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new InitialValueLiveData<>(false);
    private final MutableLiveData<Boolean> startable = new InitialValueLiveData<>(false);
    /**
     * A single observer instance is kept so that removeObserver detaches exactly the one that was
     * added to the previous source.
     */
    private final Observer<Result<FullConnection>> resultObserver = this::onResult;
    private LiveData<Result<FullConnection>> currentSource;

    public void load(final LiveData<Result<FullConnection>> source) {
        AppUtils.runOnUiThread(() -> observeSource(source));
    }

    private void observeSource(final LiveData<Result<FullConnection>> source) {
        // Only the latest source is observed; the previous one is detached first.
        if (currentSource != null) {
            currentSource.removeObserver(resultObserver);
        }
        currentSource = source;
        // observeForever keeps the observer attached without a lifecycle owner until the next load
        // replaces the source.
        source.observeForever(resultObserver);
    }

    private void onResult(final Result<FullConnection> result) {
        if (result != null) {
            applyResult(result);
        }
    }

    private void applyResult(final Result<FullConnection> result) {
        // journey keeps its last value when a result has no data, so a loading or error result
        // leaves the shown list in place.
        if (result.data != null) {
            journey.setValue(result.data);
        }
        loading.setValue(result.status == ResultStatus.LOADING);
        // Example: a LOADING result without data sets loading to true and startable to false,
        // while journey stays as it was.
        startable.setValue(result.data != null && result.data.getProblemState() != TalnolorDataTypes.ProblemState.CANCEL);
        // Null is posted for every result that is not an error, and ErrorObserver skips null, so
        // only ERROR results show a toast. postValue delivers later on the main thread, unlike the
        // setValue calls above.
        errorMessage.postValue(result.status == ResultStatus.ERROR ? result.message : null);
    }

    public LiveDataSource<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<FullConnection> getJourney() {
        return journey;
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    public LiveData<Boolean> isStartable() {
        return startable;
    }
}
