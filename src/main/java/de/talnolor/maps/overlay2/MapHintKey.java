/*
 * Identifies a map hint by its hint type and a string key. Equality needs both to match, while the
 * hash uses only the key, so keys with equal strings but different types share a hash but stay
 * unequal.
 */
package de.talnolor.maps.overlay2;

import de.talnolor.data.TalnolorDataTypes;

public class MapHintKey {

    private TalnolorDataTypes.MapHintType hintType;
    private String key;

    public MapHintKey(TalnolorDataTypes.MapHintType hint, String id) {
        hintType = hint;
        key = id;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapHintKey)) {
            return false;
        }
        MapHintKey otherKey = (MapHintKey) obj;
        return hintType.equals(otherKey.hintType) && key.equals(otherKey.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
