/*
 * Wraps another key-value store and encrypts each non-null value with AesUtils under
 * KeyBytesHolder.keyBytes before writing it, then decrypts on read. Keys, removal, listing and
 * counts pass straight through. Both put methods write the ciphertext to the delegate as a string.
 * getBytes and getString both read that string and differ only in how they decrypt it.
 */
package de.talnolor.storage;

import static de.talnolor.utils.StringTools.toUtf8Bytes;

import de.talnolor.app.KeyBytesHolder;
import de.talnolor.utils.AesUtils;

public class EncodedKeyValueStore implements KeyValueStore {
	private KeyValueStore delegate;

	private EncodedKeyValueStore(KeyValueStore delegate) {
		this.delegate = delegate;
	}

	/**
	 * Each call builds a new wrapper around whatever Storage.open returns for the name, so the
	 * name and Storage's mode decide the backing store.
	 */
	public static synchronized EncodedKeyValueStore open(String name) {
		return new EncodedKeyValueStore(Storage.open(name));
	}

	@Override
	public void putString(String key, String value) {
		// A null value is dropped silently, so any existing entry under the key stays unchanged
		// and is not removed.
		if(value == null) {
			return;
		}
		String encrypted = AesUtils.encrypt(toUtf8Bytes(value), KeyBytesHolder.keyBytes);
		delegate.putString(key, encrypted);
	}

	@Override
	public void putBytes(String key, byte[] value) {
		if(value == null) {
			return;
		}
		String encrypted = AesUtils.encrypt(value, KeyBytesHolder.keyBytes);
		delegate.putString(key, encrypted);
	}

	@Override
	public byte[] getBytes(String key) {
		String encrypted = delegate.getString(key);
		if(encrypted != null) {
			return AesUtils.decryptToBytes(encrypted.getBytes(), KeyBytesHolder.keyBytes);
		}
		return null;
	}

	@Override
	public String getString(String key) {
		String encrypted = delegate.getString(key);
		return encrypted != null ? AesUtils.decryptToString(toUtf8Bytes(encrypted), KeyBytesHolder.keyBytes) : null;
	}

	@Override
	public void remove(String key) {
		delegate.remove(key);
	}

	@Override
	public boolean contains(String key) {
		return delegate.contains(key);
	}

	@Override
	public Iterable<String> keys() {
		return delegate.keys();
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

}
