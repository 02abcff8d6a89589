package de.talnolor.data;

import java.util.Objects;

/**
 * Change counts together with the line style and the stops at each end.
 */
public interface ChangeSummary extends ChangeCounts {

    /**
     * Compares two instances field by field; two null values are equal.
     */
    static boolean isEqualChange(ChangeSummary first, ChangeSummary second) {
        if (first == null || second == null) {
            return first == second;
        }

        return !(first.getAddedCount() != second.getAddedCount()
                || first.getRemovedCount() != second.getRemovedCount()
                || first.getModifiedCount() != second.getModifiedCount()
                || first.getLineStyle() != second.getLineStyle()
                || !Objects.equals(first.getFrom(), second.getFrom())
                || !Objects.equals(first.getTo(), second.getTo())
        );

    }

    /**
     * Hash function consistent with isEqualChange.
     */
    static int hashChange(ChangeSummary change) {
        if (change == null) {
            return 0;
        }

        // Without brackets, ^ binds tighter than |, so this is (added ^ removed) | (modified ^
        // lineStyle hash); the result is equal for summaries that isEqualChange treats as equal.
        int hash = change.getAddedCount() ^ change.getRemovedCount()
                | change.getModifiedCount() ^ change.getLineStyle()
                .hashCode();

        // A null endpoint adds nothing, matching Objects.equals treating two nulls as equal.
        if (change.getFrom() != null) {
            hash += change.getFrom().hashCode();
        }

        if (change.getTo() != null) {
            hash += change.getTo().hashCode();
        }

        return hash;
    }

    TalnolorDataTypes.LineStyle getLineStyle();

    /**
     * Background color of the line; kept in the removed count.
     */
    default int getBackgroundColor() {
        return getRemovedCount();
    }

    /**
     * Foreground color of the line; kept in the added count.
     */
    default int getForegroundColor() {
        return getAddedCount();
    }

    ConnectionSignature getFrom();

    ConnectionSignature getTo();

}
