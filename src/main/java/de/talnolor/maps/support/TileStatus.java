/*
 * Three tile results, each with an int code. fromValue turns a code back into its constant through
 * a SparseArray filled at class load, and throws IllegalArgumentException for an unknown code.
 */
package de.talnolor.maps.support;

import android.util.SparseArray;

public enum TileStatus {
    SUCCESS( 0 ),
    FAIL( 1 ),
    NOT_NEEDED( 2 );

    private static SparseArray<TileStatus> BY_VALUE = new SparseArray<TileStatus>();
    static {
        for (TileStatus val : TileStatus.values()) BY_VALUE.put(val.value,val);
    }

    public static TileStatus fromValue(Integer value) {
        // The Integer is unboxed here, so a null value throws NullPointerException.
        TileStatus status = BY_VALUE.get(value);
        if (status == null) {
            throw new IllegalArgumentException(value + "");
        }
        return status;
    }

    private final int value;

    TileStatus(int value) {
        this.value = value;
    }

    public int getValue() { return this.value; }
}
