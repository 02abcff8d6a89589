/*
 * Carries a location lookup result and its location for the favorite connections view. Running it
 * posts a result runnable to the UI thread, which reads these fields back through its parent
 * reference.
 */
package de.talnolor.home.view;

import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.AppUtils;

class FavoriteConnectionsLookupRunnable implements Runnable
{
	final HomeModuleFavoriteConnectionsView view;
	final SearchResultCallback.SearchResult result;
	final LocationInfo location;

	FavoriteConnectionsLookupRunnable(HomeModuleFavoriteConnectionsView view, SearchResultCallback.SearchResult result, LocationInfo location) {
		this.view = view;
		this.result = result;
		this.location = location;
	}

	@Override
	public void run()
	{
		AppUtils.runOnUiThread(new FavoriteConnectionsResultRunnable(this));
	}
}
