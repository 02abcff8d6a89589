/*
 * Resolves each place in a request's station map in turn and hands the request back once every
 * entry has a usable place. run calls resolveLocations, which can stop early on cancellation or an
 * incompatible search mode, and then takes the map and an iterator over its keys. resolveNext and
 * handleResult form a loop that moves on only when a place comes back. That place may be accepted
 * as is, come from a location fetch, come from a location search, or be picked by the user in a
 * dialog. Because most of these answers arrive through callbacks, the iteration state lives in
 * fields. When the keys run out, the map is stored back and onSearchDone fires, and any failure
 * reports a status and ends the loop.
 */
package de.talnolor.data.request;

import android.app.Activity;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.LocationPermission;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.locationsearch.AbstractLocationRequest;
import de.talnolor.data.request.locationsearch.BoundingBoxRequest;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.data.request.locationsearch.LocationSearch;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.ui.dialog.NearbyLocationsFragment;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.LocationFetcher;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper utility to resolve all locations of a search request one after another.
 */
public class LocationResolver implements RequestCallback, Runnable {
	/**
	 * onSearchDone fires once, after the last entry resolves; onSearchStatus reports a stopping
	 * condition together with the place concerned, or null when none applies.
	 */
	public interface ResolveCallback {
		void onSearchDone(RequestParams request);
		void onSearchStatus(RequestParams request, SearchStatus status, Place location);
	}

	protected final String tag;
	public ResolveCallback callback;
	public RequestParams request;
	protected ScreenNavigator appState;
	protected PermissionRequestHost helper;
	protected final BaseFragment environment;
	/**
	 * Set only by cancel. A cancel before run reports CANCELED, while a cancel during the loop
	 * makes resolveCurrent return at the next entry with no callback at all.
	 */
	protected boolean canceled = false;
	/**
	 * Iteration state shared by resolveNext and the asynchronous result handlers; handleResult
	 * writes its place back under currentKey.
	 */
	private Map<String, Place> locations;
	private Iterator<String> pendingKeys;
	private String currentKey;
	private Place currentLocation;
	protected Activity activity;

	public LocationResolver(Activity activity, ScreenNavigator appState, PermissionRequestHost helper, RequestParams request, ResolveCallback callback, BaseFragment environment, String tag) {
		this.activity = activity;
		this.appState = appState;
		this.helper = helper;
		this.environment = environment;
		this.tag = tag;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void run() {
		resolveLocations();
	}

	protected void resolveLocations() {
		if (canceled) {
			callback.onSearchStatus(request, SearchStatus.CANCELED, null);
			return;
		}

		// Only modes ordered before ONLINE_PREFERRED can be rejected here, and that happens when
		// the device has no network or neither a server nor HCI is enabled; modes at or after
		// ONLINE_PREFERRED always pass this check.
		if (MainConfig.getInstance().isRequestValidationOnlineCheck()) {
			TalnolorDataTypes.SearchMode sm = request.getSearchMode();
			if ((sm.compareTo(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED) > 0
						&& (sm.compareTo(TalnolorDataTypes.SearchMode.OFFLINE_PREFERRED) != 0
									|| MainConfig.getInstance().isOfflineDataUsable()
									|| MainConfig.getInstance().hasQueryP2wBase() && request.isPlainRequest())
					|| !AppUtils.isNetworkConnected(activity)
					|| (!MainConfig.getInstance().hasTalnolorServer()
					&& !MainConfig.getInstance().isHciEnabled()))
					&& sm.compareTo(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED) < 0) {

				callback.onSearchStatus(request, SearchStatus.SEARCH_MODE_INCOMPATIBLE, null);
				return;
			}
		}

		// Keys are visited in the map's own iteration order; for a TrainSearchRequest the map also
		// holds a "start" entry.
		locations = request.getStationMap();
		pendingKeys = locations.keySet().iterator();
		resolveNext();
	}

	/**
	 * Entries resolved synchronously chain handleResult back into resolveNext, so a map of already
	 * known places finishes in one call chain, and an empty map finishes at once.
	 */
	private void resolveNext() {
		if (pendingKeys.hasNext()) {
			currentKey = pendingKeys.next();
			currentLocation = locations.get(currentKey);
			resolveCurrent();
		} else {
			request.setStationMap(locations);
			finish();
		}
	}

	protected void finish() {
		callback.onSearchDone(request);
	}

	private void resolveCurrent() {
		if (canceled)
			return;

		// Type 1 is never treated as offline. For example, a type 98 place while offline is not
		// sent to the dialog; it goes to queryLocationService, and any other visible place online
		// is accepted unchanged.
		boolean offline = AppPreferences.getInstance().isOffline() && currentLocation.getType() != 1;
		if (!offline && currentLocation.getType() == 98) {
			showLocationDialog();
		} else if (currentLocation.isHidden() || offline) {
			queryLocationService();
		} else {
			handleResult(currentLocation, 0 /* flags */);
		}
	}

	private void showLocationDialog() {
		// This resolver is passed as the fetcher's callback, so the fetched place lands in
		// handleResult; the progress dialog and the cache are both switched off.
		new LocationFetcher(activity, helper, new LocationPermission(activity), this, 0)
				.setShowProgressDialog(false).setUseCache(false).start();
	}

	private void queryLocationService() {
		SearchRequestConfig config = new SearchRequestConfig();
		config.setLocation(currentLocation);

		final AbstractLocationRequest request;
		// The offline preference picks a BoundingBoxRequest, otherwise a LocationSearch; both
		// report through ResolveListener.
		if (AppPreferences.getInstance().isOffline()) {
			request = new BoundingBoxRequest(config);
		} else {
			request = new LocationSearch(activity, config);
		}
		request.addListener(new ResolveListener());
		request.execute();
	}

	private class ResolveListener implements LocationResultListener {
		@Override
		public void onLocations(List<Place> locations) {
			// Inside this listener, request refers to the resolver's RequestParams field, not to
			// the search request. Zero hits end the loop with LOCATION_UNKNOWN, one hit is taken
			// directly, and several hits open a dialog whose origin callback is this resolver, so
			// the user's choice reaches handleResult.
			int count = locations.size();
			if (count == 0) {
				callback.onSearchStatus(request, SearchStatus.LOCATION_UNKNOWN, currentLocation);
			} else if (count == 1) {
				handleResult(locations.get(0), 0 /* flags */);
			} else {
				// show dialog for user to choose proper station
				NearbyLocationsFragment nearbyLocationsFragment = new NearbyLocationsFragment(environment, tag);
				nearbyLocationsFragment.setOrigin(currentLocation, LocationResolver.this, 0);
				nearbyLocationsFragment.onLocationsFound(locations);
				// push with proper behaviour, taking debug flag into account
				if (AppUtils.sDebugMode) {
					appState.push(nearbyLocationsFragment);
				} else {
					appState.pushWithTag(nearbyLocationsFragment, environment, tag, 7, true);
				}
			}
		}

		@Override
		public void onNetworkError(NetworkException e) {
			callback.onSearchStatus(request, SearchStatus.LOCATION_UNKNOWN, currentLocation);
		}

		/**
		 * Raw data and the finished notice carry no outcome, so they are ignored; only results,
		 * errors and cancellation move the loop.
		 */
		@Override
		public void onData(byte[] data) { }

		@Override
		public void onError(RequestError error) {
			callback.onSearchStatus(request, SearchStatus.LOCATION_UNKNOWN, currentLocation);
		}

		@Override
		public void onRequestFinished() { }

		@Override
		public void onRequestCancelled() {
			callback.onSearchStatus(request, SearchStatus.CANCELED, currentLocation);
		}
	}

	@Override
	public void handleResult(Place resolved, int flags) {
		if (resolved != null) {
			locations.put(currentKey, resolved);
			HistoryManager.addLocation(resolved);
			resolveNext();
		} else {
			callback.onSearchStatus(request, SearchStatus.LOCATION_UNKNOWN, locations.get(currentKey));
		}
	}

	/**
	 * Only sets the flag; a fetch, search or dialog already running is not stopped.
	 */
	public void cancel() {
		canceled = true;
	}
}
