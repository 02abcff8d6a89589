/*
 * Builds the PagingRequest for a search from MainConfig: the search method decides which requests
 * are built and returned. createDefaultRequest gives a StationBoardJob when offline data is usable
 * and otherwise a SearchModeRequest; createOfflineRequest gives an OfflineAwareSearchJob only when
 * HCI is enabled, else null.
 */
package de.talnolor.data.request.source;

import android.content.Context;

import de.talnolor.app.MainConfig;

public class RequestFactory {

	/**
	 * Chooses the request type from the configured search method. For HYBRID, both requests go
	 * into a CompositeSearchJob; without the HCI request the default request is used alone.
	 */
	public static PagingRequest createRequest(Context ctx, StationBoardRequest params) {
		PagingRequest offlineRequest = null, onlineRequest = null;

		// Each request is built only for the search methods whose switch case uses it.
		if (MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.OFFLINE) {
			offlineRequest = createOfflineRequest(ctx, params);
		}

		if (MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.ONLINE) {
			onlineRequest = createDefaultRequest(params);
		}

		PagingRequest result = null;

		switch (MainConfig.getInstance().getSearchMethod()) {
			case OFFLINE:
				result = onlineRequest;
				break;
			case ONLINE:
				// For ONLINE with HCI disabled, offlineRequest is null, so null is returned.
				result = offlineRequest;
				break;
			case HYBRID:
				// A search method not named in the switch also leaves the result null.
				result = offlineRequest == null ? onlineRequest : new CompositeSearchJob(offlineRequest, onlineRequest);
				break;
		}

		return result;
	}

	public static PagingRequest createDefaultRequest(StationBoardRequest params) {
		if (MainConfig.getInstance().isOfflineDataUsable()) {
			return new StationBoardJob(params);
		}
		else {
			return new SearchModeRequest(params);
		}
	}

	public static PagingRequest createOfflineRequest(Context ctx, StationBoardRequest params) {
		if (MainConfig.getInstance().isHciEnabled()) {
			return new OfflineAwareSearchJob(ctx, params);
		}
		else {
			return null;
		}
	}

}
