/*
 * Hands out key-value stores and bitmap caches; a static flag picks in-memory versions or
 * persistent ones backed by shared preferences and app files. When a persistent store is opened
 * fresh, the keys of the record store with the same name are copied into it, and MigrationRules
 * decides which values travel as bytes. init must run before the first persistent open, because
 * the context is set only there and only once.
 */
package de.talnolor.storage;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Storage {
	private static final Map<String, List<Pattern>> migrationPatterns = new MigrationRules();

	private static boolean useMemory;
	private static HashMap<String, KeyValueStore> memoryStores;
	private static Context context;

	public static synchronized void init(Context ctx) {
		if (Storage.context == null) {
			Storage.context = ctx;
		}
	}

	public static synchronized KeyValueStore open(String name) {
		if (useMemory) {
			return openMemory(name);
		} else {
			return openPersistent(name);
		}
	}

	private static PreferencesKeyValueStore openPersistent(String name) {
		final PreferencesKeyValueStore prefs = new PreferencesKeyValueStore(context, name);
		if (prefs.isFresh()) {
			migrate(name, prefs);
		}
		return prefs;
	}

	private synchronized static void migrate(String name, PreferencesKeyValueStore result) {
		RecordKeyValueStore store = new RecordKeyValueStore(context, name);
		List<Pattern> patterns = migrationPatterns.containsKey(name) ? migrationPatterns.get(name) : Collections.<Pattern>emptyList();
		for (String key : store.keys()) {
			boolean left = false;
			for (Pattern pattern : patterns) {
				if (pattern.matcher(key).matches()) {
					left = true;
					break;
				}
			}
			if (left) {
				// Matched keys copy raw bytes, which the preferences store saves as Base64; the
				// other keys go through string conversion.
				result.putBytes(key, store.getBytes(key));
			} else {
				result.putString(key, store.getString(key));
			}
		}
		Log.i("Storage", "RMS Map " + name + " sucessfully migrated");
	}

	private static KeyValueStore openMemory(String name) {
		// Memory stores are cached by name, so repeated opens share one map, while persistent
		// opens build a new object each time.
		if (memoryStores.containsKey(name)) {
			return memoryStores.get(name);
		}
		MemoryKeyValueStore store = new MemoryKeyValueStore();
		memoryStores.put(name, store);
		return store;
	}

	public static synchronized BitmapCache bitmapCache() {
		if (useMemory) {
			return new MemoryBitmapCache();
		}
		return new FileBitmapCache(context);
	}

	public static synchronized void clearAll(Context context) {
		PreferencesKeyValueStore.deleteAll(context);
		RecordStore.deleteAll(context);
	}

}
