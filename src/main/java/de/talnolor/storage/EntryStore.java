/*
 * Persists named connection entries in two stores. The connection data is kept as JSON in the
 * store named by the key. Each entry's timestamp and request parameters go into a companion store
 * named key plus ".meta", under name.timestamp and name.requestParams. save writes all three
 * pieces, load reassembles them into an Entry, and delete removes the data and the timestamp. Each
 * operation reopens its stores through Storage.open rather than holding them.
 */
package de.talnolor.storage;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.json.TalnolorGson;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;

import java.util.ArrayList;
import java.util.List;

public class EntryStore {
	
	private final String key;
	
	public EntryStore(String key) {
		this.key = key;
	}
	
	private KeyValueStore openStore() {
		return Storage.open(key);
	}
	
	protected KeyValueStore openMetaStore() {
		return Storage.open(key + ".meta");
	}
	
	public void save(Entry entry) {
		KeyValueStore store = openStore();
		String json = TalnolorGson.toJson(entry.data);
		store.putString(entry.name, json);
		saveRequestParams(entry.name, entry.requestParams);
		saveTimestamp(entry.name, entry.timestamp);
	}
	
	public boolean delete(String entry) {
		KeyValueStore store = openStore();
		boolean deleted = false;
		if (store.contains(entry)) {
			store.remove(entry);
			// Only the timestamp is cleared here; the request parameters saved for the entry stay
			// in the meta store.
			saveTimestamp(entry, null);
			// Success is judged by the key being gone after removal. False means the key was
			// absent or survived the remove.
			deleted = !store.contains(entry);
		}
		return deleted;
	}
	
	public Entry load(String name) {
		KeyValueStore store = openStore();
		if(!store.contains(name)) {
			return null;
		}
		ConnectionRequest requestParams = loadRequestParams(name);
		// If parsing the JSON or building the Entry throws, the data record is removed and null is
		// returned; its meta entries are left in place.
		try {
			return new Entry(name,TalnolorGson.fromJson(store.getString(name)), loadTimestamp(name), requestParams);
		} catch (Exception e) {
			e.printStackTrace();
			store.remove(name);
		}
		return null;
	}

	private void saveTimestamp(String name, TalnolorDateTime timestamp) {
		if(timestamp != null) {
			// Kept as the minute count in decimal text, e.g. 1440 becomes "1440", which
			// loadTimestamp turns back with Integer.parseInt.
			String string = String.valueOf(timestamp.getMinutes());
			openMetaStore().putString(timestampKey(name), string);
		} else {
			openMetaStore().remove(timestampKey(name));
		}
	}

	private String timestampKey(String name) {
		return name + ".timestamp";
	}

	public TalnolorDateTime loadTimestamp(String name) {
		String string = openMetaStore().getString(timestampKey(name));
		if (string != null) {
			int timestamp = Integer.parseInt(string);
			return new TalnolorDateTime(timestamp);
		}
		return null;
	}
	
	private void saveRequestParams(String name, ConnectionRequest requestParams) {
		if(requestParams != null) {
			openMetaStore().putString(requestParamsKey(name), requestParams.serialize());
		} else {
			openMetaStore().remove(requestParamsKey(name));
		}
	}

	private String requestParamsKey(String name) {
		return name + ".requestParams";
	}

	private ConnectionRequest loadRequestParams(String name) {
		String string = openMetaStore().getString(requestParamsKey(name));
		if (string != null) {
			return RequestParams.parseAs(ConnectionRequest.class, string);
		}
		return null;
	}
	
	public List<String> listKeys() {
		final List<String> list = new ArrayList<String>();
		KeyValueStore store = openStore();
		Iterable<String> keys = store.keys();
		for(String entry : keys) {
			list.add(entry);
		}
		return list;
	}

	public static final class Entry {
		public final String name;
		public final FullConnection data;
		public final TalnolorDateTime timestamp;
		public final ConnectionRequest requestParams;
		public Entry(String name, FullConnection data, TalnolorDateTime timestamp, ConnectionRequest requestParams) {
			// A null name falls back to the connection's subtitle, so data must be non-null in
			// that case.
			this.name = name == null ? data.getSubtitle() : name;
			this.data = data;
			this.timestamp = timestamp;
			this.requestParams = requestParams;
		}
	}
	
}
