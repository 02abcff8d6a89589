package de.talnolor.home.view;

import de.talnolor.location3.LocationInfo;

/**
 * Reports the result of a location lookup.
 */
public interface SearchResultCallback
{
	/**
	 * Outcome of a location lookup. FOUND is the only success value.
	 */
	enum SearchResult
	{
		ERROR_NOTFOUND,
		ERROR_INACTIVE,
		TIMEOUT,
		FOUND
	}

	void onSearchResult(LocationInfo location, SearchResult result, boolean done);
}
