/*
 * History key of type 0 whose hash is its int value, widened to long.
 */
package de.talnolor.data.history.key;

public class IntKey extends HistoryKey {
    private int value;

    @Override
    public long hashKey() {
        return value;
    }

    public int getValue() {
        return value;
    }

    protected IntKey() {
        super(0);
    }
}
