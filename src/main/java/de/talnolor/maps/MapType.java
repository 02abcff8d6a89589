/*
 * Map display types with integer codes, indexed in a SparseArray so fromCode can turn a stored
 * code back into a constant.
 */
package de.talnolor.maps;

import android.util.SparseArray;

/**
 * The MapType enumeration defines the different map display types.
 *
 */
public enum MapType {

    NORMAL(0),
    SATELLITE(1),
    EMPTY(2);

    private static SparseArray<MapType> byCode = new SparseArray<MapType>();

    static {
        for (MapType mapType: MapType.values()) {
            byCode.put(mapType.code, mapType);
        }
    }

    private final int code;

    MapType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Yields the code, not the constant name, so SATELLITE prints "1".
        return "" + code;
    }

    public static MapType fromCode(int code) {
        // Codes outside 0 to 2 throw IllegalArgumentException with the code as the message.
        MapType type = byCode.get(code);
        if (type == null) {
            throw new IllegalArgumentException("" + code);
        }
        return type;
    }

}
