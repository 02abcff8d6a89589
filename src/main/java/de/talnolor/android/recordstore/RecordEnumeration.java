/*
 * Iterates record ids: call hasNextRecord before each nextRecordId.
 */
package de.talnolor.android.recordstore;

public interface RecordEnumeration{

	public abstract boolean hasNextRecord();
	public abstract int nextRecordId();

}
