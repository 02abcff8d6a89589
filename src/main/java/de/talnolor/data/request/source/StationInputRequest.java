/*
 * Before the inherited location resolution, requires a start station; without one it reports
 * INPUT_INCOMPLETE_STATION and stops. When finishing, it reports INPUT_EQUIVALENT instead of
 * finishing if any direction filter has the same display name as the start station, and otherwise
 * hands over to the inherited finish.
 */
package de.talnolor.data.request.source;

import android.app.Activity;

import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Place;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.SearchStatus;

/**
 * Variant of {@link de.talnolor.data.request.LocationResolver} that also handles the direction station of
 * {@link de.talnolor.data.request.source.StationBoardRequest}.
 */
public class StationInputRequest extends LocationResolver {
	public StationInputRequest(Activity context, ScreenNavigator nav, PermissionRequestHost permissionHost, StationBoardRequest request, ResolveCallback callback,
							   BaseFragment screen, String progress) {
		super(context, nav, permissionHost, request, callback, screen, progress);
	}

	@Override
	protected void resolveLocations() {
		Place station = request.getStartLocation();

		if (station == null) {
			callback.onSearchStatus(request, SearchStatus.INPUT_INCOMPLETE_STATION, null);
			return;
		}

		super.resolveLocations();
	}

	@Override
	protected void finish() {
		String station = request.getStartLocation().getDisplayName();
		// The inherited request field is cast, relying on a StationBoardRequest having been passed
		// to the constructor.
		Place[] directions = ((StationBoardRequest) request).getDirectionFilters();
		boolean equivalent = false;

		// Without direction filters there is nothing to compare, and the inherited finish runs.
		if (directions != null) {
			for (Place loc : directions) {
				// Compared by display name only: a start of "Central" and a direction named
				// "Central" count as equivalent even if they are different Place objects.
				if (station.equals(loc.getDisplayName())) {
					equivalent = true;
					break;
				}
			}
		}

		if (equivalent) {
			callback.onSearchStatus(request, SearchStatus.INPUT_EQUIVALENT, null);
		}
		else {
			super.finish();
		}
	}
}
