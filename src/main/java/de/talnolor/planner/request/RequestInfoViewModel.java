package de.talnolor.planner.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ak;
import androidx.lifecycle.x;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.text.RequestFormatter;
import de.talnolor.utils.livedata.InitialValueLiveData;

/**
 * Exposes a connection request's origin, destination and time text for display.
 */
public class RequestInfoViewModel extends ak {
    private final x<String> originName = new x<>();
    private final x<String> destinationName = new x<>();
    /**
     * Starts as true, so a loading state shows before the first setLoading call.
     */
    private final x<Boolean> loading = new InitialValueLiveData<>(true);
    private final x<String> timeText = new x<>();
    private final RequestFormatter formatter;

    public RequestInfoViewModel(final RequestFormatter formatter) {
        this.formatter = formatter;
    }

    public void bindRequest(final ConnectionRequest request) {
        // A missing origin or target is shown as an empty string rather than null.
        originName.a(request.getOrigin() != null ? request.getOrigin().getName() : "");
        destinationName.a(request.getTarget() != null ? request.getTarget().getName() : "");
        timeText.a(formatter.formatRequest(request));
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
        loading.a(isLoading);
    }
}
