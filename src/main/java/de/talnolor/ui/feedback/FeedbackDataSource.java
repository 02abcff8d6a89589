package de.talnolor.ui.feedback;

import java.util.List;

/**
 * Interface for storing and loading feedback. It abstracts the storage of the feedback.
 *
 */
public interface FeedbackDataSource {

    void addFeedback(FeedbackEntry entry);

    void loadForPlace(FeedbackCallback callback, String key);

    void loadForPlaces(FeedbackCallback callback, List<String> keys);

    /**
     * May be called on a background thread.
     */
    interface FeedbackCallback {
        void onEntriesLoaded(List<FeedbackEntry> entries);
    }

}
