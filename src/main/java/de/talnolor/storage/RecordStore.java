package de.talnolor.storage;

import static de.talnolor.utils.StringTools.concat;
import static de.talnolor.utils.StringTools.copyRange;
import static de.talnolor.utils.StringTools.toLatin1String;
import static de.talnolor.utils.StringTools.toUtf8Bytes;
import static de.talnolor.utils.StringTools.toUtf8String;

import android.content.Context;

import de.talnolor.android.recordstore.RecordEnumeration;
import de.talnolor.android.recordstore.RecordStoreException;
import de.talnolor.android.recordstore.RecordStoreIOException;
import de.talnolor.utils.AppUtils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Convenience class to access the record store.
 */

class RecordStore {

	/**
	 * The cached records of each store, by store name.
	 */
	private static Hashtable<String, Hashtable<String, byte[]>> stores;
	/**
	 * Record ids per store name, parallel to stores: every key in a records table must have its id
	 * here.
	 */
	private static Hashtable<String, Hashtable<String, Integer>> storeIds;

	private final Hashtable<String, byte[]> records;
	private final Hashtable<String, Integer> recordIds;
	private final String storeName;
	private final Context context;

	/**
	 * Get the record store of the specified name (and open it).
	 *
	 * @param context
	 *            The context (needed for the record store).
	 * @param name
	 *            the name of the desired record store.
	 * @return the {@link RecordStore} object.
	 */
	@Deprecated
	public static synchronized RecordStore open(Context context, String name) {
		// Created lazily and shared by all instances of the same name, so a store is read from
		// disk only on its first open.
		if (stores == null) {
			stores = new Hashtable<String, Hashtable<String, byte[]>>();
			storeIds = new Hashtable<String, Hashtable<String, Integer>>();
		}

		Hashtable<String, byte[]> store = stores.get(name);

		if (store == null) {
			store = new Hashtable<String, byte[]>();
			Hashtable<String, Integer> ids = new Hashtable<String, Integer>();
			stores.put(name, store);
			storeIds.put(name, ids);

			// Only the first open of a name loads from disk; later opens reuse the cached tables.
			return new RecordStore(context, name, store, ids, true);
		} else { // reused old store
			Hashtable<String, Integer> ids = storeIds.get(name);
			return new RecordStore(context, name, store, ids, false);
		}
	}

	protected RecordStore(Context context, String name,
			Hashtable<String, byte[]> store, Hashtable<String, Integer> ids,
			boolean load) {
		records = store;
		recordIds = ids;
		storeName = name;
		this.context = context;

		if (load) {
			load();
		}
	}

	public void clear() {
		// Empties memory and then rewrites the backing store, which leaves it empty.
		synchronized (records) {
			records.clear();
			recordIds.clear();
			flush();
		}
	}


	public boolean contains(String key) {
		synchronized (records) {
			return key != null && records.containsKey(key);
		}
	}

	public byte[] getBytes(String key) {
		synchronized (records) {
			return records.get(key);
		}
	}

	/**
	 * Get the string associated with the specified key.
	 *
	 * @param key
	 *            the key for which the string should be found.
	 * @return the string associated with the specified key (or null if key
	 *         doesn't exist)
	 */
	public String getString(String key) {
		synchronized (records) {
			byte[] bytes = getBytes(key);
			if(bytes == null) {
				return null;
			}
			try {
				return toUtf8String(bytes);
			} catch (RuntimeException e) {
				if(AppUtils.isDebugBuild()) {
					e.printStackTrace();
				}
				// Text that is not valid UTF-8 is read as Latin-1 instead, so no stored value is
				// lost.
				return toLatin1String(bytes);
			}
		}
	}

	public boolean isEmpty() {
		synchronized (records) {
			return records.isEmpty();
		}
	}

	public Enumeration<String> keys() {
		synchronized (records) {
			// The enumeration is not protected once returned; changing the store while walking it
			// can break.
			return records.keys();
		}
	}

	public void putBytes(String key, byte[] value) {
		synchronized (records) {
			de.talnolor.android.recordstore.RecordStore store = null;
			try {
				store = de.talnolor.android.recordstore.RecordStore.open(context, storeName, true);

				// Record layout is UTF-8 key, one zero byte, then the value; a key containing a
				// zero byte would be split wrongly on load.
				byte[] data = concat(toUtf8Bytes(key), concat(new byte[] { 0 }, value));

				// An existing key keeps its record id and only the data is replaced.
				if (records.containsKey(key)) { // replace
					int record_id = recordIds.get(key);
					store.setRecord(record_id, data, 0, data.length);
				} else { // add
					int record_id = store.addRecord(data, 0, data.length);
					recordIds.put(key, record_id);
				}
				// Memory is updated only after the disk write succeeded.
				records.put(key, value);

			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (store != null) {
					try {
						store.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	/**
	 * Add a string to the record store. An existing value for the key is
	 * replaced.
	 *
	 * @param key
	 *            the key of the key value pair
	 * @param value
	 *            the string value of the key value pair.
	 */
	public void putString(String key, String value) {
		synchronized (records) {
			putBytes(key, toUtf8Bytes(value));
		}
	}

	public void remove(String key) {
		synchronized (records) {
			if (key == null || !records.containsKey(key)) {
				return;
			}

			// Memory is updated before the disk delete, so if the store cannot be opened the
			// record stays on disk and comes back on the next load.
			records.remove(key);
			int record_id = recordIds.remove(key);

			de.talnolor.android.recordstore.RecordStore store = null;
			try {
				store = de.talnolor.android.recordstore.RecordStore.open(context, storeName, false);

				store.deleteRecord(record_id);

			} catch (Exception rse) {
				// thrown undeclared by the library, so caught as Exception
				if (!(rse instanceof RecordStoreIOException)) {
					throw new RuntimeException(rse);
				}
			} catch (Throwable e) {
				throw new RuntimeException(e);
			} finally {
				if (store != null) {
					try {
						store.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	public int size() {
		synchronized (records) {
			return records.size();
		}
	}

	public static synchronized void deleteAll(Context context) {
		// Drops the caches so that the next open reloads from disk.
		stores = null;
		storeIds = null;
		String[] lst = de.talnolor.android.recordstore.RecordStore.listStores(context);

		if (lst != null) {
			for (String aLst : lst) {
				try {
					System.out.print("Delete RecordStore " + aLst + "...");

					de.talnolor.android.recordstore.RecordStore.deleteStore(context, aLst);

					System.out.println(" done");
				} catch (Exception e) {
					if (!(e instanceof RecordStoreException)) {
						throw e;
					}
					System.out.println("Couldn't delete RecordStore " + aLst);
				}
			}
		}
	}

	/**
	 * Load all the records from the record store and extract the (string)
	 * key value pairs. They are stored in the hash table records. Calls
	 * "flush" at the end if a problem with the character encodings
	 * was found.
	 */
	private void load() {
		// Rebuilds both tables from disk; the ids must match the records for later replace and
		// delete.
		records.clear();
		recordIds.clear();

		de.talnolor.android.recordstore.RecordStore store = null;
		boolean needsUpdate = false;

		try {
			store = de.talnolor.android.recordstore.RecordStore.open(context, storeName, false);

			RecordEnumeration e = store.enumerateRecords(null, null, false);

			while (e.hasNextRecord()) {
				int id = e.nextRecordId();
				byte[] data = store.getRecord(id);

				int sep_index;
				// The key ends at the first zero byte; the value may itself contain zeros.
				for (sep_index = 0; sep_index < data.length; sep_index++) {
					if (data[sep_index] == 0) {
						break;
					}
				}
				// records without a separator are skipped
				if (sep_index == data.length) {
					continue;
				}

				byte[] key_bytes = copyRange(data, 0, sep_index);
				byte[] val_bytes = copyRange(data, sep_index + 1, data.length);

				String key;
				try {
					key = toUtf8String(key_bytes);
				} catch (RuntimeException e1) {
					if(AppUtils.isDebugBuild()) {
						e1.printStackTrace();
					}
					key = toLatin1String(key_bytes);
					// A key that had to be read as Latin-1 is rewritten as UTF-8 by flush below.
					needsUpdate = true;
				}

				records.put(key, val_bytes);
				recordIds.put(key, id);
			}
		} catch (Exception rsioe) {
			// Only a store that couldn't be opened is ignored
			if (!(rsioe instanceof RecordStoreIOException) || store != null) {
				throw new RuntimeException(rsioe);
			}
		} catch (Throwable e) {
			throw new RuntimeException(e);
		} finally {
			if (store != null) {
				try {
					store.close();
				} catch (Exception ignored) {
				}
			}
		}

		if(needsUpdate) {
			flush();
		}
	}

	/**
	 * Remove the current store and make a new one with the current records.
	 */
	private void flush() {
		de.talnolor.android.recordstore.RecordStore store = null;

		try {
			try {
				// The whole store is recreated, so every record gets a new id, which is put back
				// into recordIds.
				de.talnolor.android.recordstore.RecordStore.deleteStore(context, storeName);
			} catch (Exception ignored) {
				if (!(ignored instanceof RecordStoreIOException)) {
					throw ignored;
				}
			}
			store = de.talnolor.android.recordstore.RecordStore.open(context, storeName, true);

			Enumeration<String> e = keys();

			while (e.hasMoreElements()) {
				String key = e.nextElement();
				byte[] val = getBytes(key);
				byte[] data = concat(toUtf8Bytes(key),
						concat(new byte[] { 0 }, val));
				int id = store.addRecord(data, 0, data.length);
				recordIds.put(key, id);
			}

		} catch (Exception e) {
			if(AppUtils.isDebugBuild()) {
				e.printStackTrace();
			}
			throw new RuntimeException(e);
		} finally {
			if (store != null) {
				try {
					store.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
