/*
 * Key of type 6 whose hash is identical for every instance.
 */
package de.talnolor.data.history.key;

public class FixedKey extends HistoryKey {
    public FixedKey() {
        super(6);
    }

    @Override
    public long hashKey() {
        return "takemetherebar".hashCode();
    }
}
