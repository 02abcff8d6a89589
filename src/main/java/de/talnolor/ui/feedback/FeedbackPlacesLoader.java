/*
 * Background thread that waits a random delay, gathers the entries of all given place keys into
 * one list and passes that list to the callback on this same thread, not on the UI thread.
 */
package de.talnolor.ui.feedback;

import de.talnolor.ui.feedback.FeedbackDataSource.FeedbackCallback;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Load feedbacks from repository for an entire set of places.
 *
 */
class FeedbackPlacesLoader extends Thread
{

    final FeedbackRepository repository;
    final List places;
    final FeedbackCallback callback;

    FeedbackPlacesLoader(FeedbackRepository feedbackrepository, List list, FeedbackCallback feedbackcallback)
    {
        super();
        
        repository = feedbackrepository;
        places = list;
        callback = feedbackcallback;
    }

    @Override
    public void run()
    {
        FeedbackRepository.simulateDelay();
        List inputList = new LinkedList();
        String place;
        // The update clause runs after each body pass, so the place just read by next() is
        // appended there; an empty key list leads to a callback with an empty list.
        for (Iterator iterator = places.iterator(); iterator.hasNext(); repository.addAllEntries(inputList, repository.getEntries(place)))
        {
            place = (String)iterator.next();
        }

        callback.onEntriesLoaded(inputList);
    }
}
