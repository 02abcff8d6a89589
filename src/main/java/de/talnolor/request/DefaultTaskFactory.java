/*
 * Chooses which background task serves a request by checking the runtime types of the arguments.
 * It returns null when no task fits, so callers of each create method must handle null. One shared
 * instance holds the context that is handed to every task it builds.
 */
package de.talnolor.request;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.NamedItem;
import de.talnolor.data.TripHandler;
import de.talnolor.data.binary.BinaryConnection;
import de.talnolor.data.binary.Departure;
import de.talnolor.data.binary.Labelled;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.connection.JourneySection;
import de.talnolor.data.result.TextLabel;
import de.talnolor.data.result.TripConnection;
import de.talnolor.hci.support.JourneyDetailsTask;
import de.talnolor.request.hci.JourneyTask;
import de.talnolor.hci.support.StationLookupTask;
import de.talnolor.routeguide.FootwayTask;
import de.talnolor.routeguide.RouteGuidanceTask;

/**
 * Default implementation that is available by using the getInstance(context).
 */
public class DefaultTaskFactory extends AsyncTaskFactory {

    /**
     * Lazily created singleton instance.
     */
    private static DefaultTaskFactory instance;

    /**
     * Context from the first getInstance call, which is passed to every created task.
     */
    private Context context;

    /**
     * Implementation of a simple singleton-pattern.
     * <p>
     * Use this instance to derive all Task-Factory methods of this class.
     *
     * @return a static instance of this.
     */
    public static DefaultTaskFactory getInstance(Context context) {

        // lazy-init singleton instance.
        if (instance == null) {
            // The context is used only on this first call; contexts given to later calls are
            // ignored.
            instance = new DefaultTaskFactory(context);
        }
        return instance;
    }

    /**
     * private constructor to prevent multiple instances.
     *
     * @param specificContext  the needed Context for the created tasks.
     */
    private DefaultTaskFactory(Context specificContext) {
        this.context = specificContext;
    }

    // -- implements TaskFactory -----------------


    @Override
    public AsyncTask<Void, Void, Boolean> createJourneyTask(final Labelled lastUsedFrom, final FullConnection jhash, final int jtypes, TripHandler connectionManager, final RequestListener journeyListener) {

        // A TripConnection always yields a JourneyTask, whatever the label and handler are.
        if (jhash instanceof TripConnection) {
            return new JourneyTask(context, jhash, jtypes, connectionManager, journeyListener);
        } else if (jhash instanceof BinaryConnection && lastUsedFrom != null && connectionManager instanceof IvGisStop) {
            // This is checked before the Connection branch, so a handler that is both an IvGisStop
            // and a Connection gets a FootwayTask; only this task receives the label.
            return new FootwayTask(context, lastUsedFrom, jhash, jtypes, connectionManager, journeyListener);
        } else if (jhash instanceof BinaryConnection && lastUsedFrom != null && connectionManager instanceof Connection) {
            return new RouteGuidanceTask(context, jhash, jtypes, connectionManager, journeyListener);
        } else {
            // Also reached for a BinaryConnection with a null label: createJourneyTask(null,
            // binary, 0, handler, l) returns null.
            return null;
        }
    }

    /**
     * True for Departure and for the JourneySection from data.connection.
     */
    private boolean isSupported(Connection nextStopFromRealtime) {
        return nextStopFromRealtime instanceof Departure || nextStopFromRealtime instanceof JourneySection;
    }

    @Override
    public AsyncTask<Void, Void, Boolean> createRealtimeTask(boolean useRealtime, Connection nextStopFromRealtime, RequestListener listener) {
        // Besides the types isSupported checks, the JourneySection from data.result is accepted
        // here.
        if (nextStopFromRealtime instanceof de.talnolor.data.result.JourneySection || isSupported(nextStopFromRealtime)) {
            return new StationLookupTask(context, nextStopFromRealtime, listener);
        } else {
            return null;
        }
    }

    @Override
    public AsyncTask<Void, Void, Boolean> createLocationTask(NamedItem lastUsedItem, JourneyListener resultListener) {
        // Only a TextLabel item gets a JourneyDetailsTask; any other item, or null, returns null.
        if (lastUsedItem instanceof TextLabel) {
            return new JourneyDetailsTask(context, lastUsedItem, resultListener);
        }
        return null;
    }

}
