/*
 * Checked exception RecordStore throws when an update, delete or read finds no record with the
 * given id.
 */
package de.talnolor.android.recordstore;

public class RecordOperationException extends RecordStoreException {
	private static final long serialVersionUID = -2038844058916860099L;

	public RecordOperationException() {
		super();
	}

    public RecordOperationException(String message) {
        super(message);
    }
}
