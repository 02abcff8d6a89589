/*
 * Process-wide singleton that keeps feedback entries per place key in memory and serves them
 * asynchronously. loadForPlace and loadForPlaces each start a new loader thread that sleeps a
 * random time, reads through getEntries and calls back on that thread. getEntries fills an unknown
 * key with random sample entries and caches them, so repeated loads of a place return the same
 * list, and entries later added through addFeedback are appended to that same list.
 */
package de.talnolor.ui.feedback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Holds the current feedback entries and creates random sample entries
 * for places that have none yet.
 *
 */
public class FeedbackRepository implements FeedbackDataSource {

    private static FeedbackRepository instance;

    /**
     * Maps a place key to its live entry list; getEntries returns these lists themselves, not
     * copies.
     */
    private HashMap<String, List<FeedbackEntry>> entriesByPlace;
    private List<String> placeKeys;

    public static synchronized FeedbackRepository getInstance() {
        if (instance == null) {
            instance = new FeedbackRepository();
        }

        return instance;
    }

    private FeedbackRepository() {
        entriesByPlace = new HashMap<>();
        placeKeys = new ArrayList<>();
    }

    @Override
    public void addFeedback(FeedbackEntry entry) {
        if (entriesByPlace.containsKey(entry.getKey())) {
            entriesByPlace.get(entry.getKey()).add(entry);
        } else {
            List<FeedbackEntry> feedbackList = new LinkedList<>();
            feedbackList.add(entry);
            entriesByPlace.put(entry.getKey(), feedbackList);
        }

        // Appended on every call, so a key appears once for each entry added.
        placeKeys.add(entry.getKey());
    }

    @Override
    public void loadForPlace(FeedbackCallback callback, String key) {
        FeedbackPlaceLoader loader = new FeedbackPlaceLoader(this, callback, key);
        loader.start();
    }

    @Override
    public void loadForPlaces(FeedbackCallback callback, List<String> keys) {
        FeedbackPlacesLoader loader = new FeedbackPlacesLoader(this, keys, callback);
        loader.start();
    }

    void addAllEntries(List<FeedbackEntry> destination, List<FeedbackEntry> source) {
        for (FeedbackEntry e : source) {
            destination.add(e);
        }
    }

    List<FeedbackEntry> getEntries(String key) {
        if (!entriesByPlace.containsKey(key)) {

            // A random index picks the number of sample entries, and another random index picks
            // each entry's rating; e.g. index 5 gives 33 entries.
            int[] possibleFeedbacks = new int[]{0, 3, 0, 5, 8, 33, 11, 0, 9, 0, 0, 0};
            int[] possibleRatings = new int[]{0, 1, 2, 3, 3, 4, 4, 4, 5, 5, 5, 4};

            List<FeedbackEntry> entries = new LinkedList<FeedbackEntry>();

            int feedbackNum = possibleFeedbacks[randomInt(0, possibleFeedbacks.length - 1)];

            for (int i = 0; i < feedbackNum; i++) {
                FeedbackEntry entry = new FeedbackEntry(key);
                entry.setSummaryRating(possibleRatings[randomInt(0, possibleRatings.length - 1)]);

                entries.add(entry);
            }

            entriesByPlace.put(key, entries);
        }

        return entriesByPlace.get(key);
    }

    static void simulateDelay() {
        try {
            Thread.sleep(randomInt(50, 900));
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public static int randomInt(int min, int max) {
        Random rand = new Random();

        // Inclusive on both ends: randomInt(50, 900) is nextInt(851) + 50, which yields 50 to 900.
        return rand.nextInt((max - min) + 1) + min;
    }
}
