/*
 * Rebuilds a connection on a background thread, copies its fresh trip data onto the connection
 * passed to execute, and then reports success to an UpdateListener. The task observes the given
 * lifecycle owner and cancels itself on that owner's destroy event. After completion, cancellation
 * or destroy it unregisters and drops owner, context and listener, so the listener hears only
 * about runs that finish normally.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import de.talnolor.data.FullConnection;
import de.talnolor.request.ConnectionReconstructor;
import de.talnolor.request.HttpTransportFactory;

public class TariffUpdateTask extends AsyncTask<FullConnection, Void, Boolean> implements LifecycleObserver {

    private LifecycleOwner lifecycleOwner;
    private Context context;
    private UpdateListener listener;

    @Override
    protected Boolean doInBackground(FullConnection... connection) {
        return updateTariffs(connection);
    }

    @Override
    protected void onCancelled(Boolean result) {
        onCancelledCleanup(result);
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        finishUpdate(updated);
    }

    public TariffUpdateTask(LifecycleOwner lifecycleOwner,
                            Context context,
                            UpdateListener listener) {
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.listener = listener;

        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Only the first connection is used. It is updated in place only when reconstruction returns a
     * result and the task was not cancelled meanwhile; every other case returns false.
     */
    protected Boolean updateTariffs(FullConnection... connection) {
        if (connection != null
                && connection.length != 0
                && connection[0] != null) {
            FullConnection updated = ConnectionReconstructor
                    .reconstructConnection(context, connection[0],
                            HttpTransportFactory.create(context), null);
            if (updated != null && !isCancelled()) {
                connection[0].setTripData(updated.getTripData());
                return true;
            }
        }
        return false;
    }

    protected void finishUpdate(Boolean result) {
        // The listener is copied first because releaseReferences clears the field before the
        // callback runs.
        UpdateListener l = listener;
        releaseReferences();
        l.onUpdateFinished(result);
    }

    protected void onCancelledCleanup(Boolean value) {
        releaseReferences();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // cancel(true) may interrupt the background work; AsyncTask then calls onCancelled instead
        // of onPostExecute.
        cancel(true);
        releaseReferences();
    }

    /**
     * Can run more than once: later calls find the owner already null and only clear fields again.
     */
    private void releaseReferences() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = null;
        context = null;
        listener = null;
    }

    public interface UpdateListener {
        void onUpdateFinished(boolean updated);
    }
}
