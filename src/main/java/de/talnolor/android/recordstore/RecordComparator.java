/*
 * Has no members; RecordStore.enumerateRecords accepts only null for this parameter type.
 */
package de.talnolor.android.recordstore;

public class RecordComparator {}
