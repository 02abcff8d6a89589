package de.talnolor.data.request.source;

import de.talnolor.data.request.CancellableTask;
import de.talnolor.data.request.RequestError;

/**
 * {@link PagingRequest} implementation that switches between two
 * sub-services and uses the results of the active one.
 */
public class CompositeSearchJob extends PagingRequest {
    private final PagingRequest primary;
    private final PagingRequest secondary;
    private PagingRequest active;

    public CompositeSearchJob(PagingRequest primary, PagingRequest secondary) {
        // Shares the primary's request, starts with the primary active, and listens to both
        // children.
        super(primary.request);
        this.primary = primary;
        this.secondary = secondary;
        this.active = primary;

        primary.addListener(new ChildListener(primary));
        secondary.addListener(new ChildListener(secondary));
    }

    public boolean isSecondaryActive() {
        return active == secondary;
    }

    public synchronized RequestError switchTo(boolean toSecondary) {
        PagingRequest job = toSecondary ? secondary : primary;
        RequestError error = job.getError();

        // Nothing changes when the target job reports an error or is already active. The error is
        // returned either way so the caller can show it.
        if (error.isError() || (toSecondary == isSecondaryActive())) {
            return error;
        }

        // The old job is cancelled before switching so that it stops loading pages in the
        // background.
        active.cancel();
        active = toSecondary ? secondary : primary;

        return error;
    }


    @Override
    public void loadNext() {
        active.loadNext();
    }

    @Override
    public void loadPrevious() {
        active.loadPrevious();
    }

    @Override
    public void cancel() {
        active.cancel();
    }

    @Override
    protected CancellableTask createPageTask(boolean forward) {
        // Paging is delegated to the active child, so this job never builds page tasks itself.
        throw new UnsupportedOperationException("Search jobs must be created by sub-services.");
    }

    @Override
    public RequestError getError() {
        return active.getError();
    }

    /**
     * Will listen for a page request and forward the result to
     * the page listener of {@link CompositeSearchJob}, but only if
     * the corresponding request is currently activated.
     */
    class ChildListener extends PageListenerBroadcaster {
        private final PagingRequest job;

        ChildListener(PagingRequest job) {
            this.job = job;
        }

        @Override
        protected boolean isDispatchEnabled() {
            // Events from the inactive child are dropped, so a cancelled job's late result never
            // reaches listeners.
            return job == active;
        }
    }
}
