/*
 * Checked base of the record store exceptions; RecordStore also throws it directly for invalid
 * parameters and for duplicate database rows.
 */
package de.talnolor.android.recordstore;

public class RecordStoreException extends Exception{

	private static final long serialVersionUID = 4618582581795215896L;
	
	public RecordStoreException(){
		super();
	}
	
	public RecordStoreException(final String detailMessage){
		super(detailMessage);
	}
	
}
