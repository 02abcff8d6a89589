/*
 * Adapts a RecordKeyValueStore to for-each loops; each iteration starts a fresh KeyIterator.
 */
package de.talnolor.storage;

import java.util.Iterator;

class KeyIterable implements Iterable<String> {
	final RecordKeyValueStore owner;

	KeyIterable(RecordKeyValueStore owner) {
		super();
		this.owner = owner;
	}

	@Override
	public Iterator<String> iterator() {
		return owner.new KeyIterator();
	}
}
