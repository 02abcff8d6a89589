/*
 * Persists the string pairs that the shop page writes through the JavaScript bridge, in the
 * encoded key-value store named website_data.
 */
package de.talnolor.ticketing.web;

import de.talnolor.storage.EncodedKeyValueStore;
import de.talnolor.storage.KeyValueStore;

public class WebsiteDataStore {

	private final KeyValueStore store = EncodedKeyValueStore.open("website_data");

	public void putValue(String key, String value) {
		store.putString(key, value);
	}

	public String getValue(String key) {
		return store.getString(key);
	}

}
