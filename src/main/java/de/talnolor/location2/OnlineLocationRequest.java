/*
 * Supplies online location suggestions for a query through the SuggestionProvider base class.
 * createTask gives the base a fresh ActiveRequest, whose performSearch builds a Place from the
 * query, optionally sets its type, range and zone, and starts a LocationSearch with the via point.
 * The nested ResultListener turns returned places into a LocationList of ONLINE items numbered in
 * result order, and publishes it along with hint text and loading state. Cancelling a task also
 * cancels its running network request.
 */
package de.talnolor.location2;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.locationsearch.AbstractLocationRequest;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.data.request.locationsearch.LocationSearch;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.utils.ErrorMessages;

import java.util.List;

/**
 * Provides a list of online search results for the given query string.
 */
public class OnlineLocationRequest extends SuggestionProvider {
	private final String products;
	private final String sortOrder;

	/**
	 * Creates a new instance
	 *
	 * @param filterByType  When this is {@code true}, the searched location is given type 1.
	 * @param products      If not null, provides the optional products to search for.
	 * @param sortOrder     If not null, provides the optional sort order.
	 */
	public OnlineLocationRequest(Context context, boolean filterByType, String products, String sortOrder) {
		super(context, 1000, 1, filterByType, false);

		this.products = products;
		this.sortOrder = sortOrder;
	}

	@Override
	protected SearchTask createTask() {
		return new ActiveRequest();
	}

	private class ActiveRequest extends SearchTask {
		/**
		 * Kept so cancel can stop the network request; null until performSearch runs, and replaced
		 * on each later run.
		 */
		private AbstractLocationRequest request;

		@Override
		public boolean cancel() {
			// The base result is returned whether or not a request exists.
			final boolean isCanceled = super.cancel();
			if (request != null) {
				request.cancel();
			}
			return isCanceled;
		}

		@Override
		protected void performSearch(String query, GeoPoint viaPoint) {
			setLoading(true);
			// Clears any hint left from an earlier search before the new one starts.
			publishHint((String) null);

			Place location = new Place(query);

			if (filterByType) {
				location.setType(1);
			}

			if (products != null) {
				// Products are passed as the range with -1 for both bounds.
				location.setRange(products, -1, -1);
			}

			if (sortOrder != null) {
				location.setZone(sortOrder);
			}

			SearchRequestConfig config = new SearchRequestConfig();
			config.setLocation(location);
			config.setViaCoord(viaPoint);
			request = new LocationSearch(context, config);
			ResultListener listener = new ResultListener();
			request.addListener(listener);
			request.execute();
		}

		private LocationList buildResults(List<Place> results) {
			LocationList locationList = new LocationList(context);
			int count = results.size();
			// Counts only accepted places, so orders stay contiguous: results A, rejected B, C
			// give A order 0 and C order 1.
			int orderCount = 0;

			for (int i = 0; i < count; i++) {
				Place location = results.get(i);
				if (acceptsItem(location)) {
					LocationListItem newItem = new LocationListItem(context, location, LocationListItem.Source.ONLINE, orderCount++);
					// Equal places collapse into the first accepted item, which keeps its lower
					// order.
					locationList.mergeItem(newItem);
				}
			}

			return locationList;
		}

		private class ResultListener implements LocationResultListener {

			@Override
			public void onData(byte[] bytes) {
			}

			@Override
			public void onError(RequestError e) {
				// Shows a readable message for the failure and ends the loading state.
				publishHint(ErrorMessages.getErrorMessage(context, e));
				setLoading(false);
			}

			@Override
			public void onNetworkError(NetworkException e) {
				publishHint(ErrorMessages.getErrorMessage(context, e));
				setLoading(false);
			}

			@Override
			public void onRequestFinished() {
				setLoading(false);
			}

			@Override
			public void onRequestCancelled() {
				setLoading(false);
			}

			@Override
			public void onLocations(List<Place> locations) {
				publishResults(buildResults(locations));
				// The empty hint depends on the raw result count, so when every place is rejected
				// by acceptsItem the published list is empty but no hint is shown; loading is
				// turned off separately in onRequestFinished.
				publishHint(locations.isEmpty() ? context.getString(R.string.haf_locationadapter_empty) : null);
			}

		}

	}

}
