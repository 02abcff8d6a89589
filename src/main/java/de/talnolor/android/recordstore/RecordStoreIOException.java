/*
 * Thrown when the database cannot be opened, or when deleting a store's registry row reports a
 * negative count.
 */
package de.talnolor.android.recordstore;

public class RecordStoreIOException extends RecordStoreException{
	private static final long serialVersionUID = 7101181676435949453L;

	public RecordStoreIOException() {
		super();
	}
	
	public RecordStoreIOException(String message) {
		super(message);
	}

}
