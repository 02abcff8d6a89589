/*
 * Forwards every search call to one of two searches, starting with the primary. Each inner search
 * gets a listener that forwards only while its owner is active, so callbacks from a search
 * switched away from are dropped.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.data.request.RequestError;

/**
 * Request to switch from online to offline search and vice versa.
 */
public class SwitchableSearch extends SearchBase {
	private final SearchBase secondary;
	private final SearchBase primary;
	private SearchBase active;

	public SwitchableSearch(SearchBase primary, SearchBase secondary) {
		this.primary = primary;
		this.secondary = secondary;
		active = primary;

		// ensure that each source does not pass callbacks from other source
		active.addListener(new SwitchableListener(primary));
		secondary.addListener(new SwitchableListener(secondary));
	}

	public boolean isUsingSecondary() {
		return active == secondary;
	}

	/**
	 * A true flag targets the secondary. If the target reports an error, that error is returned
	 * and nothing changes; switching to the side already active is a no-op; otherwise the active
	 * search is cancelled before the swap.
	 */
	public synchronized RequestError switchTo(boolean flag) {
		SearchBase target = flag ? secondary : primary;
		RequestError error = target.getError();
		if (error.isError()) {
			return error;
		}
		if (flag == isUsingSecondary()) {
			return error;
		}
		active.cancel();
		active = flag ? secondary : primary;
		return error;
	}

	@Override
	public void startSearch() {
		active.startSearch();
	}

	@Override
	public void startNearbySearch() {
		active.startNearbySearch();
	}

	@Override
	public RequestError getError() {
		return active.getError();
	}

	class SwitchableListener extends ResultListenerProxy {
		private final SearchBase owner;

		SwitchableListener(SearchBase owner) {
			this.owner = owner;
		}

		@Override
		protected boolean isDispatchEnabled() {
			return owner == active;
		}
	}
}
