package de.talnolor.ui.feedback;

import de.talnolor.ui.feedback.FeedbackDataSource.FeedbackCallback;

/**
 * Loads the feedback entries for a place on a background thread after
 * a random delay.
 *
 */
class FeedbackPlaceLoader extends Thread
{

    final FeedbackRepository repository;
    final FeedbackCallback callback;
    final String place;

    FeedbackPlaceLoader(FeedbackRepository feedbackrepository, FeedbackCallback feedbackcallback, String place)
    {
        super();
        
        repository = feedbackrepository;
        callback = feedbackcallback;
        this.place = place;
    }

    @Override
    public void run()
    {
        // Runs on this thread, so the callback is also invoked off the UI thread.
        FeedbackRepository.simulateDelay();
        callback.onEntriesLoaded(repository.getEntries(place));
    }
}
