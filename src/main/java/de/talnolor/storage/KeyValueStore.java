/*
 * Contract for string-keyed storage of string or byte values, implemented by the preference,
 * record, in-memory and encrypting stores.
 */
package de.talnolor.storage;

public interface KeyValueStore {
	public void putString(String key, String value);
	public void putBytes(String key, byte[] value);
	public String getString(String key);
	public byte[] getBytes(String key);
	public boolean contains(String key);
	public Iterable<String> keys();
	public void remove(String key);
	public void clear();
	public int size();
	public boolean isEmpty();
}
