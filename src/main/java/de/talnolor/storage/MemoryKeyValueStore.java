/*
 * Keeps string values in a plain hash map and converts byte values to and from UTF-8 strings at
 * the boundary.
 */
package de.talnolor.storage;

import static de.talnolor.utils.StringTools.toUtf8Bytes;
import static de.talnolor.utils.StringTools.toUtf8String;

import java.util.HashMap;
import java.util.Map;

public class MemoryKeyValueStore implements KeyValueStore {
	private final Map<String, String> entries = new HashMap<String, String>();

	@Override
	public String getString(String key) {
		return entries.get(key);
	}

	@Override
	public byte[] getBytes(String key) {
		// The key is checked first, so a missing entry yields null and is never passed to
		// toUtf8Bytes.
		if(!entries.containsKey(key)) {
			return null;
		}
		return toUtf8Bytes(entries.get(key));
	}

	@Override
	public void putString(String key, String value) {
		entries.put(key, value);
	}

	@Override
	public void putBytes(String key, byte[] value) {
		entries.put(key, toUtf8String(value));
	}

	@Override
	public void remove(String key) {
		entries.remove(key);
	}

	@Override
	public void clear() {
		entries.clear();
	}

	@Override
	public int size() {
		return entries.size();
	}

	@Override
	public boolean isEmpty() {
		return entries.isEmpty();
	}

	@Override
	public boolean contains(String key) {
		return entries.containsKey(key);
	}

	@Override
	public Iterable<String> keys() {
		// Returns the map's live key view. Later puts and removes show through it, and removing
		// from the set removes the entry.
		return entries.keySet();
	}

}
