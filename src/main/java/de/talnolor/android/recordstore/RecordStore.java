/*
 * Stores byte-array records in SQLite, one table per named store, all inside one database file:
 * databaseFile when set, otherwise the app-private default. open sanitizes the name, registers it
 * in the record_store_list table and creates the store's table, whose _id key and data blob column
 * hold the records. The returned instance then serves addRecord, getRecord, setRecord,
 * deleteRecord, getNumRecords and enumerateRecords against that table. deleteStore and listStores
 * open a connection of their own. Rule violations are thrown as RecordStoreException or a subclass
 * through rethrow, without being declared, and most methods let SQLException pass through
 * unchanged.
 */
package de.talnolor.android.recordstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class RecordStore {
	
	/**
	 * Both fields are set only by open; every instance method treats a null database or empty
	 * storeName as a store that is not open.
	 */
	private SQLiteDatabase database = null;
	private String storeName = null;
	
	/**
	 * When set, every store uses this file instead of the app-private talnolor_android.db.
	 */
	public static File databaseFile = null;
	
	/**
	 * Private so callers get instances only through open; deleteStore and listStores also create
	 * one just to hold their own connection.
	 */
	private RecordStore(){
		
	}
	
    /**
     * Replaces each character that is not a letter or digit with an underscore, so "my store-1"
     * becomes "my_store_1". Distinct names can collide, as "a b" and "a-b" both give "a_b" and so
     * share one table.
     */
    public static String sanitizeName(String name) {
        StringBuffer buffer = new StringBuffer(name);
        int count = buffer.length();
        for (int i = 0; i < count; ++i) {
            if (!Character.isLetterOrDigit(buffer.charAt(i))) {
                buffer.setCharAt(i, '_');
            }
        }
        return buffer.toString();
    }
    
	/**
	 * Opens the named store, creating its table and its registry row when they are absent; a null
	 * or empty name throws RecordStoreException.
	 */
	public static synchronized RecordStore open(final Context context, final String recordStoreName, final boolean createIfNecessary){
        RecordStore rs = new RecordStore();
        Cursor cursor = null;
        
        if(recordStoreName == null || recordStoreName.length() <= 0){
        	throw rethrow(new RecordStoreException("Invalid parameter"));
        }
        
        rs.storeName = sanitizeName(recordStoreName);
        
        // The registry table lives in the same database as the store tables, so no store may take
        // its name in any letter case.
        if(rs.storeName.equalsIgnoreCase("record_store_list")){
        	throw rethrow(new RecordStoreException("Invalid parameter"));
        }
        
        try{
        	
        	// databaseFile is read on every call, so setting it affects only stores opened
        	// afterwards; both branches create the file when it does not exist.
        	if(databaseFile != null){
        		rs.database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        	}else{
        		rs.database = context.openOrCreateDatabase("talnolor_android.db", Context.MODE_PRIVATE, null);
        	}
        	
        	if(rs.database == null){
        		throw rethrow(new RecordStoreIOException("Open database failed"));
        	}
        	
        	// open is the only method that creates the registry table; until it exists, listStores
        	// catches the failing query and returns null.
        	rs.database.execSQL(
					"CREATE TABLE IF NOT EXISTS " +
					"record_store_list (" +
					"_id INTEGER PRIMARY KEY," +
					"name TEXT" +
					");");
        	
        	// Looks up the registry row for the sanitized name; a count of 0 means the store is
        	// new and is registered below.
        	cursor = rs.database.query("record_store_list",
					new String[] {
							"_id",
							"name"
						},
					//selection
					"name='" + rs.storeName + "'",
					//selectionArgs
					null, 
					//groupBy
					null,
					//having
					null,
					//orderBy
					null);
        	
			final int count = cursor.getCount();
			
			if(count == 0){
				
				ContentValues values = new ContentValues();

				values.put("name", rs.storeName);

				// insert returns -1 on failure and otherwise the new row id, which starts at 1, so
				// any value at or below zero counts as a failed insert.
				if((int) (rs.database.insert("record_store_list", "name", values)) <= 0){
					throw rethrow(new RecordStoreException("Insert failed"));
				}
				
			}
			
			// A name is inserted only when no row matches it, so more than one row for a name is
			// reported as a database error.
			if(count < 0 || count > 1){
				throw rethrow(new RecordStoreException("Database error"));
			}
			
        	//create table if not exists
			rs.database.execSQL(
					"CREATE TABLE IF NOT EXISTS " +
					quoteName(rs.storeName) +
					" (" +
					"_id INTEGER PRIMARY KEY," +
					"data BLOB" +
					");");
		
        }catch(final android.database.SQLException sqlEx){
        	
        	// SQLException is unchecked, so it reaches the caller as is, after the finally block
        	// has closed the cursor.
        	throw sqlEx;
        	
        }finally{
        	
            if (cursor != null){
                try {
                    cursor.close();
                } catch (Exception ignore) {}
            }
            
    	}
        
        return rs;
        
	}
	
    /**
     * Returns an enumeration over a snapshot of the store's record ids. Only a null comparator, a
     * null helper and keepUpdated false are accepted; any other value throws
     * RecordStoreNotOpenException.
     */
    public synchronized RecordEnumeration enumerateRecords(RecordComparator comparator, 
                                            RecordStoreHelper helper, 
                                            boolean keepUpdated) throws RecordStoreNotOpenException{

    	
    	if(comparator != null || helper != null || keepUpdated){
    		throw new RecordStoreNotOpenException("Invalid parameter");
    	}
    	
    	if(database == null || storeName == null || storeName.length() <= 0){
    		throw new RecordStoreNotOpenException("Database not open");
    	}
    	
    	return new RecordEnumerator();

    }
	
    /**
     * Copies numBytes bytes from offset into a new array and inserts them as a new row, returning
     * its id. For example, data of length 10, offset 4 and numBytes 3 store bytes 4, 5 and 6. An
     * offset plus numBytes past the end makes System.arraycopy throw IndexOutOfBoundsException
     * before anything is written.
     */
    public synchronized int addRecord(final byte[] data, final int offset, final int numBytes){
    	
    	if((data == null && numBytes != 0) || offset < 0 || numBytes < 0){
    		throw rethrow(new RecordStoreException("Invalid parameter"));
    	}
    	
    	if(database == null || storeName == null || storeName.length() <= 0){
    		throw rethrow(new RecordStoreNotOpenException("Database not open"));
    	}
    	
		try {

			long ret;
			
			if(data != null){
				
				byte[] tmpdata = new byte[numBytes];
				
				System.arraycopy(data, offset, tmpdata, 0, numBytes);
				
				ContentValues values = new ContentValues();

				values.put("data", tmpdata);

				ret = database.insert(quoteName(storeName), "data", values);
				
			}else{
				
				// With data null and numBytes 0, the nullColumnHack column lets insert add a row
				// whose data is NULL.
				ret = database.insert(quoteName(storeName), "data", null);

			}
			
			// Failure comes back as -1, so any non-positive id becomes a
			// RecordStoreWriteException.
			if((int) ret <= 0){
				throw rethrow(new RecordStoreWriteException("Insert failed"));
			}
			
			return (int) ret;
 
		} catch (final SQLException sqlEx) {
			
			throw sqlEx;
			
		}
    }
    
    
	public synchronized void close(){
		
    	if(database == null || storeName == null || storeName.length() <= 0){
    		throw rethrow(new RecordStoreNotOpenException("Database not open"));
    	}
		
		database.close();
		
	}

	/**
	 * Replaces the data of an existing record with numBytes bytes from newData starting at offset.
	 * numBytes must be positive, so this method cannot store an empty record.
	 */
	public synchronized void setRecord(int recordId, byte[] newData, int offset,
			int numBytes) {

    	if(recordId <= 0 || newData == null || offset < 0 || numBytes <= 0){
    		throw rethrow(new RecordStoreException("Invalid parameter"));
    	}
    	
    	if(database == null || storeName == null || storeName.length() <= 0){
    		throw rethrow(new RecordStoreNotOpenException("Database not open"));
    	}
    	
		try {

			byte[] tmpdata = new byte[numBytes];
			
			System.arraycopy(newData, offset, tmpdata, 0, numBytes);
			
			ContentValues values = new ContentValues();

			values.put("data", tmpdata);

			int ret = database.update(quoteName(storeName),
					values,
					"_id=" + recordId,
					null);
			
			// update returns the number of rows changed: 0 means no record has this id, and more
			// than one would mean duplicate ids.
			if(ret <= 0){
				throw rethrow(new RecordOperationException("Update failed"));
			}
			
			if(ret > 1){
				throw rethrow(new RecordStoreException("Database error"));
			}
			
		} catch (final SQLException sqlEx) {
			
			throw sqlEx;
			
		}
		
	}

	/**
	 * Deletes one record by id; an id with no row throws RecordOperationException.
	 */
	public synchronized void deleteRecord(int recordId) {

    	if(recordId <= 0){
    		throw rethrow(new RecordStoreException("Invalid parameter"));
    	}

    	try {
    	
	    	if(database == null || storeName == null || storeName.length() <= 0){
	    		throw rethrow(new RecordStoreNotOpenException("Database not open"));
	    	}
	    	
			int ret = database.delete(quoteName(storeName),
					"_id=" + recordId,
					null);
			
			if(ret <= 0){
				throw rethrow(new RecordOperationException("Delete failed"));
			}
			
			if(ret > 1){
				throw rethrow(new RecordStoreException("Database error"));
			}
			
		} catch (final SQLException sqlEx) {
			
			throw sqlEx;
			
		}
		
	}

	/**
	 * Drops the store's table and removes its registry row using a connection of its own, which is
	 * closed before a normal return.
	 */
	public static synchronized void deleteStore(final Context context, final String recordStoreName) {
        RecordStore rs = new RecordStore();
        
        if(recordStoreName == null || recordStoreName.length() <= 0){
        	throw rethrow(new RecordStoreException("Invalid parameter"));
        }
        
        String tmpStoreName = sanitizeName(recordStoreName);
        
        if(tmpStoreName.equalsIgnoreCase("record_store_list")){
        	throw rethrow(new RecordStoreException("Invalid parameter"));
        }
        
        try{
        	
        	if(databaseFile != null){
        		rs.database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        	}else{
        		rs.database = context.openOrCreateDatabase("talnolor_android.db", Context.MODE_PRIVATE, null);
        	}
        	
        	if(rs.database == null){
        		throw rethrow(new RecordStoreIOException("Open database failed"));
        	}
        	
        }catch(final android.database.SQLException sqlEx){
        	
        	throw sqlEx;
        	
        }

        try{
        	
        	// The table is dropped before the registry row is removed; IF EXISTS lets a store
        	// whose table is already gone pass this step.
        	rs.database.execSQL("DROP TABLE IF EXISTS " + quoteName(tmpStoreName));
 	
        }catch(final android.database.SQLException sqlEx){
        
        	rs.database.close();
        	
        	throw sqlEx;
        	
        }
        
        try{

            int ret = rs.database.delete("record_store_list",
        			"name='" + tmpStoreName + "'",
        			null);
        	
			// A count of 0 is accepted, so deleting an unregistered name succeeds once the name
			// passes validation.
			if (ret < 0) {
				throw rethrow(new RecordStoreIOException("Delete failed"));
			}
        
			if (ret > 1) {
				throw rethrow(new RecordStoreException("Database error"));
			}
        
		} catch (final SQLException sqlEx) {

			rs.database.close();

			throw sqlEx;

		} finally {

			rs.database.close();

		}

		return;
		
	}

	/**
	 * Reads the data column of the row with this id; an id with no row throws
	 * RecordOperationException.
	 */
	public synchronized byte[] getRecord(int recordId) {

		byte[] tmpdata = null;
		Cursor cursor = null;
		
    	if(recordId <= 0){
    		throw rethrow(new RecordStoreException("Invalid parameter"));
    	}

    	if(database == null || storeName == null || storeName.length() <= 0){
    		throw rethrow(new RecordStoreNotOpenException("Database not open"));
    	}
    	
    	try{
			
    		cursor = database.query(quoteName(storeName),
					new String[] {
							"_id",
							"data"
						},
					//selection
					"_id=" + recordId,
					//selectionArgs
					null, 
					//groupBy
					null,
					//having
					null,
					//orderBy
					null);

			final int count = cursor.getCount();

			if(count <= 0){
				throw rethrow(new RecordOperationException("Query failed"));
			}
			
			if(count > 1){
				throw rethrow(new RecordStoreException("Database error"));
			}
			
			cursor.moveToFirst();

			// Column 1 is data, because the projection lists _id first.
			tmpdata = cursor.getBlob(1);

			
		}catch(final android.database.SQLException sqlEx){
			
			throw sqlEx;

		}finally{
			
			if (cursor != null){
				try {
					cursor.close();
				} catch (Exception ignore) {}
			}
			
		}
    	return tmpdata;
	}

	/**
	 * Returns the registered store names in cursor order. The result is null when none are
	 * registered, when openOrCreateDatabase returns null, or when opening or querying throws
	 * SQLException, which is swallowed here.
	 */
	public static synchronized String[] listStores(final Context context){

        RecordStore rs = new RecordStore();
        Cursor cursor = null;
        String[] storeNames = null;
        
        try{
	        if(databaseFile != null){
	    		rs.database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);	
	    	}else{
	    		rs.database = context.openOrCreateDatabase("talnolor_android.db", Context.MODE_PRIVATE, null);
	    	}

	    	if(rs.database == null){
	    		return null;
	    	}
	
			cursor = rs.database.query("record_store_list",
					new String[] {
							"_id",
							"name"
						},
					//selection
					null,
					//selectionArgs
					null, 
					//groupBy
					null,
					//having
					null,
					//orderBy
					null);
			
			final int count = cursor.getCount();
			
			if(count > 0){
			
				storeNames = new String[count];
				
		        // moveToFirst and then moveToNext visit each row once; getString(1) reads name,
		        // the second projected column.
		        cursor.moveToFirst();
		
		        for (int i=0; i < count; i++) {
		        	
		        	storeNames[i] = cursor.getString(1);
		        	cursor.moveToNext();
		        	
		        }
		        
			}
			
		} catch (final SQLException sqlEx) {

		} finally {
            if (cursor != null){
                try {
                    cursor.close();
                } catch (Exception ignore) {}
            }
	        if (rs.database != null){
	        	rs.database.close();
	        }
		}
        
		return storeNames;
		
	}

	/**
	 * Counts the store's rows by querying all of them; an SQLException is swallowed and 0 is
	 * returned instead.
	 */
	public synchronized int getNumRecords() {
		Cursor cursor = null;
		int n = 0;
   
		if(database == null || storeName == null || storeName.length() <= 0){
    		throw rethrow(new RecordStoreNotOpenException("Database not open"));
    	}
		
		try {
			
			cursor = database.query(quoteName(storeName),
					new String[] {
							"_id",
							"data"
						},
					//selection
					null,
					//selectionArgs
					null, 
					//groupBy
					null,
					//having
					null,
					//orderBy
					null);
			
			return cursor.getCount();
			
		} catch (final SQLException sqlEx) {
			
			
		} finally {
			
            if (cursor != null){
                try {
                    cursor.close();
                } catch (Exception ignore) {}
            }
            
		}
		return n;
	}

	// Quotes a sanitized store name for use as an SQL table identifier.
	private static String quoteName(String name) {
		// Double quotes let a sanitized name that starts with a digit, such as "1abc", serve as a
		// table name.
		return "\"" + name + "\"";
	}
	
	// Throws the given checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the checked exception is thrown as is. The
		// RuntimeException return type only lets callers write throw rethrow(...), so the compiler
		// sees that the statement cannot complete normally.
		throw (T) thrown;
	}
	
	/**
	 * Loads every id and blob of the store into a Hashtable when constructed, so it reflects the
	 * table at that moment and misses later changes. Ids come back in Hashtable key order, which
	 * need not be ascending.
	 */
	private class RecordEnumerator implements RecordEnumeration {
		private Hashtable<Integer, byte[]> values;
		private Enumeration<Integer> keys;
		
		RecordEnumerator() {
			values = new Hashtable<Integer, byte[]>();
			// Set before the early returns so an unopened or empty store, or a failed query, gives
			// an enumeration with no elements rather than a null keys field.
			keys = values.keys();
			
	    	if(database == null || storeName == null || storeName.length() <= 0){
	    		return;
	    	}
	    	
			Cursor cursor = null;
			
	    	try{
				
				cursor = database.query(quoteName(storeName),
        				new String[] {
        						"_id",
        						"data"
        					},
        				//selection
        				null,
        				//selectionArgs
        				null, 
        				//groupBy
        				null,
        				//having
        				null,
        				//orderBy
        				null);

				final int count = cursor.getCount();

				if(count <= 0){
					return;
				}
				cursor.moveToFirst();

				for (int i = 0; i < count; i++) {

					values.put(cursor.getInt(0), cursor.getBlob(1));
					cursor.moveToNext();

				}

				// Taken again after filling, because the enumeration taken while the table was
				// empty would report no elements.
				keys = values.keys();
				
			} catch (final SQLException sqlEx) {

				return;
				
			} finally {
				
	            if (cursor != null){
	                try {
	                    cursor.close();
	                } catch (Exception ignore) {}
	            }
	            
			}
			
		}
		
		public boolean hasNextRecord() {
			return keys.hasMoreElements();
		}
		
		/**
		 * Hashtable's enumeration throws NoSuchElementException once every id has been returned,
		 * so check hasNextRecord first.
		 */
		public int nextRecordId() {
			return keys.nextElement();
		}
		
	}
	
}
