/*
 * Mutable record of one feedback for a place. The key is fixed at construction, while the summary
 * rating, comment, suggestion and the three integer sub-ratings are filled in afterwards through
 * the setters.
 */
package de.talnolor.ui.feedback;

/**
 * Data storage for a feedback. Usually wrapped in the {@link
 * FeedbackDataSource} implementation.
 *
 */
public class FeedbackEntry {

    /**
     * Place key under which FeedbackRepository files this entry; it is final, so an entry cannot
     * move to another place.
     */
    private final String key;
    private String comment;
    private float summaryRating;
    private String suggestion;
    private int temperature;
    private int cleanness;
    private int friendliness;

    public String getKey() {
        return key;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getSummaryRating() {
        return summaryRating;
    }

    public void setSummaryRating(float rating) {
        summaryRating = rating;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setCleanness(int cleanness) {
        this.cleanness = cleanness;
    }

    public void setFriendliness(int friendliness) {
        this.friendliness = friendliness;
    }

    public FeedbackEntry(String key) {
        this.key = key;
    }
}
