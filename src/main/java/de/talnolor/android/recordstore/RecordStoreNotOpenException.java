/*
 * Thrown when a RecordStore has no database or store name, and by enumerateRecords for any
 * non-default argument.
 */
package de.talnolor.android.recordstore;

public class RecordStoreNotOpenException extends RecordStoreException {

	private static final long serialVersionUID = -2315254606932449056L;

	public RecordStoreNotOpenException() {
		super();
	}

	public RecordStoreNotOpenException(String message) {

		super(message);
	}

}
