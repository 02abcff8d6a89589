/*
 * Exposes a named record store as a KeyValueStore and reopens it through RecordStore.open on every
 * call. That open reuses the records cached for the name, so only the first open per name loads
 * from the underlying record store. Storage reads from this class when it migrates into
 * preferences.
 */
package de.talnolor.storage;

import android.content.Context;

import java.util.Enumeration;
import java.util.Iterator;

class RecordKeyValueStore implements KeyValueStore {
	private final Context context;
	private final String name;

	public RecordKeyValueStore(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	@Override
	public void putString(String key, String value) {
		openStore().putString(key, value);
	}

	@Override
	public void putBytes(String key, byte[] value) {
		openStore().putBytes(key, value);
	}

	private RecordStore openStore() {
		return RecordStore.open(context, name);
	}

	@Override
	public void remove(String key) {
		openStore().remove(key);
	}

	@Override
	public void clear() {
		openStore().clear();
	}

	@Override
	public int size() {
		return openStore().size();
	}

	@Override
	public String getString(String key) {
		return openStore().getString(key);
	}

	@Override
	public byte[] getBytes(String key) {
		return openStore().getBytes(key);
	}

	@Override
	public boolean contains(String key) {
		return openStore().contains(key);
	}
	
	@Override
	public Iterable<String> keys() {
		return new KeyIterable(this);
	}
	
	class KeyIterator implements Iterator {
		private final Enumeration<String> it;

		{
			// The enumeration is taken when the iterator is created, once for each for-each loop
			// through KeyIterable.
			it = openStore().keys();
		}

		public Object next() {
			return nextKey();
		}

		public boolean hasNext() {
			return it.hasMoreElements();
		}

		public String nextKey() {
			return it.nextElement();
		}

		/**
		 * Removal through the iterator is unsupported; the store's own remove must be used
		 * instead.
		 */
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public boolean isEmpty() {
		return openStore().isEmpty();
	}

}
