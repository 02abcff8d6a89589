package de.talnolor.description;

import de.talnolor.data.TalnolorDateTime;

/**
 * An utterance in the voice output queue, ordered by priority and then by creation time.
 */
public class QueuedUtterance implements Comparable {
    private String text;
    private int priority;
    private long expiry;
    private long time;
    private boolean completed;

    /**
     * @param expiry wall-clock millis after which the text is no longer spoken, or -1 for never
     */
    public QueuedUtterance(String text, int priority, long expiry) {
        this.text = text;
        this.priority = priority;
        this.expiry = expiry;
        this.time = new TalnolorDateTime().getZonedMillis();
    }

    @Override
    public int compareTo(Object another) {
        return this.compareItems((QueuedUtterance) another);
    }

    public String getText() {
        return text;
    }

    public int getPriority() {
        return priority;
    }

    public long getTime() {
        return time;
    }

    public void markCompleted(boolean completed) {
        // Completion is sticky: once marked true, passing false does not clear it.
        this.completed = completed || this.completed;
    }

    public long getExpiry() {
        return expiry;
    }

    /**
     * Compare this item to another based on their priority and creation date.
     * @param b An item to compare with this one.
     * @return A positive integer if this item should be played later, a negative integer if
     * the other should be, and zero if it does not matter.
     */
    public int compareItems(QueuedUtterance b) {
        // Lower priority values sort first. Equal priorities play oldest first; the time
        // difference is cast to int, so gaps beyond the int range wrap around.
        if (this.equals(b)) {
            return 0;
        } else if (b.getPriority() == this.getPriority()) {
            return (int)(this.getTime() - b.getTime());
        }
        return this.getPriority() - b.getPriority();
    }

}
