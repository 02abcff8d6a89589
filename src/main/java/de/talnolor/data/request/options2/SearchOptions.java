/*
 * Holds search input as a growing list of entry strings plus two flags that stay false until set.
 * getEntries returns the live list, so callers' changes to it show up here.
 */
package de.talnolor.data.request.options2;

import java.util.ArrayList;
import java.util.List;

public class SearchOptions {
	private List<String> entries = new ArrayList<String>();
	private boolean includeNearby;
	private boolean reverse;

	public void addEntry(String input) {
		entries.add(input);
	}

	public List<String> getEntries() {
		return entries;
	}

	public boolean isIncludeNearby() {
		return includeNearby;
	}

	public void setIncludeNearby(boolean includeNearby) {
		this.includeNearby = includeNearby;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
}
