/*
 * Thrown by addRecord when the insert returns a non-positive row id.
 */
package de.talnolor.android.recordstore;

public class RecordStoreWriteException extends RecordStoreException{

	private static final long serialVersionUID = 5089098116180110939L;

	public RecordStoreWriteException() {
		super();
	}

	public RecordStoreWriteException(String message) {

		super(message);
	}

}
