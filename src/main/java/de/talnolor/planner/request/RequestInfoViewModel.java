/*
 * Exposes a connection request's origin name, destination name and time text, plus a loading flag,
 * as LiveData for a summary view. bindRequest sets all three texts together and uses the injected
 * RequestFormatter for the time. The loading flag is changed separately through setLoading and
 * starts out as true.
 */
package de.talnolor.planner.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.text.RequestFormatter;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class RequestInfoViewModel extends ViewModel {
    private final MutableLiveData<String> originName = new MutableLiveData<>();
    private final MutableLiveData<String> destinationName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new InitialValueLiveData<>(true);
    private final MutableLiveData<String> timeText = new MutableLiveData<>();
    private final RequestFormatter formatter;

    public RequestInfoViewModel(final RequestFormatter formatter) {
        this.formatter = formatter;
    }

    public void bindRequest(final ConnectionRequest request) {
        // A missing start or target location becomes an empty string instead of null, so observers
        // always get text.
        originName.setValue(request.getStartLocation() != null ? request.getStartLocation().getLabel() : "");
        destinationName.setValue(request.getTarget() != null ? request.getTarget().getLabel() : "");
        // LiveData.setValue must run on the main thread, so both bindRequest and setLoading have
        // to be called from it.
        timeText.setValue(formatter.formatRequest(request));
    }

    public LiveData<String> getOrigin() {
        return originName;
    }

    public LiveData<String> getDestination() {
        return destinationName;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getTimeText() {
        return timeText;
    }

    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }
}
