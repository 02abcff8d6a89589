package de.talnolor.data.request;

import de.talnolor.app.NetworkException;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestSource<C extends RequestListener> {

    /**
     * Created lazily by getController, threaded unless a subclass sets another one first.
     */
    protected RequestController controller;
    protected List<C> listeners = new ArrayList<C>();

    public RequestSource() {
    }

    public synchronized void addListener(C listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(C listener) {
        this.listeners.remove(listener);
    }

    /**
     * Cancels a running request
     */
    public void cancel() {
        // This creates a controller if none exists yet, so cancelling before any start is
        // harmless.
        getController().cancel();
    }

    /**
     * Returns the error from the source
     */
    public abstract RequestError getError();

    /**
     * Returns the controller associated to the source.
     */
    protected RequestController getController() {
        // Not synchronized, so two threads calling this at once could each create a controller.
        if (this.controller == null) {
            this.controller = new ThreadedRequestController();
        }
        return this.controller;
    }

    /**
     * Listener implementation that will dispatch the result to all listeners of the RequestSource
     */
    public class ListenerDispatcher implements RequestListener {

        @Override
        public void onError(final RequestError error) {
            // Listeners are notified while the source is locked, so adding or removing a listener
            // blocks until dispatch ends. A listener may remove itself from inside a callback,
            // since dispatch iterates over a copy of the list.
            synchronized (RequestSource.this) {
                if (!isDispatchEnabled()) {
                    return;
                }

                for (C listener : new ArrayList<C>(RequestSource.this.listeners)) {
                    listener.onError(error);
                }
            }
        }

        @Override
        public void onNetworkError(final NetworkException update) {
            synchronized (RequestSource.this) {
                if (!isDispatchEnabled()) {
                    return;
                }

                for (C listener : new ArrayList<C>(RequestSource.this.listeners)) {
                    listener.onNetworkError(update);
                }
            }
        }

        @Override
        public void onData(final byte[] data) {
            synchronized (RequestSource.this) {
                if (!isDispatchEnabled()) {
                    return;
                }

                for (C listener : new ArrayList<C>(RequestSource.this.listeners)) {
                    listener.onData(data);
                }
            }
        }

        @Override
        public void onRequestFinished() {
            synchronized (RequestSource.this) {
                if (!isDispatchEnabled()) {
                    return;
                }

                for (C listener : new ArrayList<C>(RequestSource.this.listeners)) {
                    listener.onRequestFinished();
                }
            }
        }

        @Override
        public void onRequestCancelled() {
            synchronized (RequestSource.this) {
                if (!isDispatchEnabled()) {
                    return;
                }

                for (C listener : new ArrayList<C>(RequestSource.this.listeners)) {
                    listener.onRequestCancelled();
                }
            }
        }

        /**
         * Will be queried by dispatcher for determining if listeners should be notified.
         */
        protected boolean isDispatchEnabled() {
            // Subclasses override this to mute dispatch, for example for an outdated request;
            // every callback checks it under the lock.
            return true;
        }
    }
}
