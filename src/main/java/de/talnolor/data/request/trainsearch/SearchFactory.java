/*
 * Picks the search for the configured method. HYBRID with usable offline data gets a switchable
 * online/offline pair, and HYBRID without it falls through to online only. OFFLINE gets the native
 * search, and any other method throws.
 */
package de.talnolor.data.request.trainsearch;

import android.content.Context;

import de.talnolor.app.MainConfig;

/**
 * Utility class, creates the train search implementation for the configured search method.
 */
public class SearchFactory {

	public static SearchBase create(Context context, TrainSearchRequest request) {
		SearchBase result;

		switch (MainConfig.getInstance().getSearchMethod()) {
			case HYBRID:
				if (MainConfig.getInstance().isOfflineDataUsable()) {
					result = new SwitchableSearch(new HciSearch(context, request), new OfflineSearch(request));
					break;
				}
				// fall through
			case ONLINE:
				result = new HciSearch(context, request);
				break;
			case OFFLINE:
				result = new OfflineSearch(request);
				break;
			default:
				throw new UnsupportedOperationException("search method not specified");
		}
		return result;
	}

}
