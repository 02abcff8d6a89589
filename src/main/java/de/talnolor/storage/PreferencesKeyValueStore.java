/*
 * Stores values in Android shared-preferences files named "storage_" plus the sanitized store
 * name, keeping bytes as unwrapped Base64 strings. A reserved ":data_version" entry marks a file
 * as initialized. If it is missing at construction, the store counts as fresh, and Storage uses
 * that to trigger migration. keys and size hide this entry, and clear keeps it.
 */
package de.talnolor.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import de.talnolor.android.recordstore.RecordStore;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class PreferencesKeyValueStore implements KeyValueStore {
	protected final SharedPreferences prefs;
	protected final int dataVersion;

	private final boolean fresh;

	public PreferencesKeyValueStore(Context context, String name) {
		String actualName = "storage_" + RecordStore.sanitizeName(name);
		this.prefs = context.getSharedPreferences(actualName, Context.MODE_PRIVATE);

		// Freshness is decided before the version is written, so a later construction on the same
		// file is no longer fresh.
		fresh = !prefs.contains(":data_version");
		dataVersion = prefs.getInt(":data_version", 1);
		if (fresh) {
			prefs.edit().putInt(":data_version", 1).apply();
		}
	}

	public static void deleteAll(Context context) {
		File pref_storage = new File(context.getFilesDir().getParentFile(), "shared_prefs");
		// Only regular files whose names start with "storage_" are handled. ".xml" files are first
		// emptied through the preferences API, and any failed delete aborts with a
		// RuntimeException.
		for (File pref : pref_storage.listFiles()) {
			String name = pref.getName();
			if (!pref.isFile() || !name.startsWith("storage_")) {
				continue;
			}
			if (name.endsWith(".xml")) {
				SharedPreferences prefs = context.getSharedPreferences(name.substring(0, name.lastIndexOf('.')),
						Context.MODE_PRIVATE);
				@SuppressLint("CommitPrefEdits")
				SharedPreferences.Editor editor = prefs.edit();
				editor.clear();
				// commit is synchronous, so the clear completes before the file is deleted below.
				editor.commit();
			}
			if(!pref.delete()) {
				throw new RuntimeException("unable to delete file");
			}
		}
	}

	public boolean isFresh() {
		return fresh;
	}

	@Override
	public String getString(String key) {
		return prefs.getString(key, null);
	}

	@Override
	public byte[] getBytes(String key) {
		String encoded = prefs.getString(key, null);
		if(encoded == null) {
			return null;
		}
		return Base64.decode(encoded, Base64.NO_WRAP);
	}

	@Override
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	@Override
	public void putBytes(String key, byte[] value) {
		String encoded = Base64.encodeToString(value, Base64.NO_WRAP);
		prefs.edit().putString(key, encoded).apply();
	}

	@Override
	public void remove(String key) {
		prefs.edit().remove(key).apply();
	}

	@Override
	public void clear() {
		// ":data_version" is internal to this store, so it is put back
		// after clearing.
		prefs.edit().clear().putInt(":data_version", dataVersion).apply();
	}

	@Override
	public int size() {
		// Subtracts the ":data_version" entry; e.g. three stored keys plus the version give 4 - 1
		// = 3.
		return prefs.getAll().size() - 1;
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public boolean contains(String key) {
		return prefs.contains(key);
	}

	@Override
	public Iterable<String> keys() {
		Set<String> copy = new HashSet<String>(prefs.getAll().keySet());
		copy.remove(":data_version");
		return copy;
	}
}
