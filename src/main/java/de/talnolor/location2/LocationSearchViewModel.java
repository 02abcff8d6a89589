/*
 * Declares a location search view model: it takes a via point and query text, can be cleared, and
 * exposes results, a message and a loading flag as LiveData.
 */
package de.talnolor.location2;

import androidx.lifecycle.LiveData;

import de.talnolor.data.GeoPoint;

public interface LocationSearchViewModel {
	void setRequest(GeoPoint viaPoint);

	void setQuery(String query);

	void clear();

	LiveData<LocationList> getResults();

	LiveData<String> getMessage();

	LiveData<Boolean> isLoading();
}
