/*
 * History key of type 7 holding two ints; hashKey uses only first, so isSameKey ignores second.
 */
package de.talnolor.data.history.key;

public class IntPairKey extends HistoryKey {

    private int first;
    private int second;

    public IntPairKey(int first, int second) {
        super(7);
        this.first = first;
        this.second = second;
    }

    @Override
    public long hashKey() {
        return first;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
