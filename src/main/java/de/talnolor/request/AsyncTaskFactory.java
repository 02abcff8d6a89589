package de.talnolor.request;

import android.os.AsyncTask;

import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.NamedItem;
import de.talnolor.data.TripHandler;
import de.talnolor.data.binary.Labelled;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.callback.RequestListener;

/**
 * Abstract class to provide necessary Async-Tasks for specific network-requests.
 * <p>
 * This factory has methods to return the task for result fetching by passing the data which should be used to get a result
 * for specific request-types.
 *
 */
public abstract class AsyncTaskFactory {

    /**
     * Create a AsyncTask for journey-loading.
     *
     * @param jhash           the label of the selected journey.
     * @param trip            the connection to load information for.
     * @param calledBy        identifies the caller of the request.
     * @param tripHandler     the handler for the trip.
     * @param journeyListener listener for the request result.
     * @return An AsyncTask-Object to fetch the result-data.
     */
    public abstract AsyncTask<Void, Void, Boolean> createJourneyTask(Labelled jhash, FullConnection trip, int calledBy, TripHandler tripHandler, RequestListener journeyListener);

    /**
     * @param useRealtime true - To fetch the realtime-information, false - To get the standard-information.
     * @param stopFromBoard The element to fetch the information for.
     * @param listener Listener for the request result
     * @return An AsyncTask-Object to fetch the result-data.
     */
    public abstract AsyncTask<Void, Void, Boolean> createRealtimeTask(boolean useRealtime, Connection stopFromBoard, RequestListener listener);

    /**
     * Create a AsyncTask for loading by the specified item.
     *
     * @param lastUsedItem The item to load the information for.
     * @param resultListener Listener for the request result.
     * @return An AsyncTask-Object to fetch the result-data.
     */
    public abstract AsyncTask<Void, Void, Boolean> createLocationTask(NamedItem lastUsedItem, JourneyListener resultListener);
}
