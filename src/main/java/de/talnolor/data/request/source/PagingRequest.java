/*
 * Base for requests that load result pages for a StationBoardRequest one at a time; subclasses
 * supply the page task and may block loads through canLoad. loadNext clears the current page and
 * starts a task with forward false, which is reported as a loaded page. loadPrevious moves the
 * request time to one minute past the last leg of the current page and starts a task with forward
 * true, which is reported as an update. The request and currentPage are shared with the tasks, and
 * listener dispatch locks on this request.
 */
package de.talnolor.data.request.source;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.data.request.RequestSource;

public abstract class PagingRequest extends RequestSource<PageListener> {

	protected StationBoardRequest request;
	
	protected Route currentPage;
	
	public PagingRequest(StationBoardRequest request) {
		this.request = request;
	}

	public void loadNext() {
		if (!canLoad()) {
			return;
		}

		// Cleared before the task starts, so loadPrevious does nothing until the new page arrives.
		currentPage = null;

		getController().start(createPageTask(false));
	}

	public void loadPrevious() {
		// At least one leg is needed, because the last leg is read at index getCount() - 1.
		if (currentPage == null || currentPage.getCount() == 0) {
			return;
		}

		if (!canLoad()) {
			return;
		}

		// With three legs, index 2 is used.
		RouteLeg lastPart = currentPage.getLeg(currentPage.getCount() - 1);

		// The hour value is the day number of the leg's start; the minute value depends on whether
		// the page is filtered.
		int hour = lastPart.getStart().getDayNumber();
		Part part = lastPart.getPart();
		int minute = currentPage.isFiltered() ? part.getDuration() : part.getMinutesDelay();

		TalnolorDateTime time = new TalnolorDateTime(hour, minute);
		time.setMillis(time.getMillis() + 60 * 1000); // one minute after the last leg

		// The request object itself is changed, so the task and any later load use the new time.
		request.setTime(time);

		getController().start(createPageTask(true));
	}

	protected abstract CancellableTask createPageTask(boolean forward);

	protected boolean canLoad() { return true; }

	protected class PageListenerBroadcaster extends ListenerDispatcher implements PageListener {

		protected PageListenerBroadcaster() { }

		@Override
		public void onPageLoaded(Route route) {
			// Locks on the outer request, so a dispatch never runs at the same time as other code
			// holding that lock.
			synchronized (PagingRequest.this) {
				if (isDispatchEnabled()) {
					for (PageListener listener : listeners) {
						listener.onPageLoaded(route);
					}
				}
			}
		}

		@Override
		public void onPageUpdated(Route route) {
			synchronized (PagingRequest.this) {
				if (isDispatchEnabled()) {
					for (PageListener listener : listeners) {
						listener.onPageUpdated(route);
					}
				}
			}
		}
	}

	protected class PageLoader extends PageListenerBroadcaster {

        protected boolean forward;

        public PageLoader(boolean forward) {
            this.forward = forward;
        }

        @Override
        public void onRequestFinished() {
            // Forward loads are reported as updates, the others as loaded pages
            if (forward) {
                onPageUpdated(PagingRequest.this.currentPage);
            }
            else {
                onPageLoaded(PagingRequest.this.currentPage);
            }

            // Listeners get the page before the inherited finish handling runs.
            super.onRequestFinished();
        }
    }

}
