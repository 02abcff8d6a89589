/*
 * Base for history keys: isSameKey treats two keys as the same only when type codes and hashKey
 * values both match.
 */
package de.talnolor.data.history.key;

public abstract class HistoryKey {
    protected final int type;

    public HistoryKey(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSameKey(HistoryKey key) {
        return type == key.type && hashKey() == key.hashKey();
    }

    public abstract long hashKey();
}
