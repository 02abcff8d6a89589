package de.talnolor.app.content;

import de.talnolor.app.TalnolorBaseApp;

/**
 * Creates content view managers for a TalnolorBaseApp.
 */
public class ContentViewManagerFactory {

    /**
     * @param activity the activity which uses the resulting ContentViewManager
     * @return a new ContentViewManager created from activity data
     */
    public static ContentViewManager create(TalnolorBaseApp activity) {
        // The activity supplies the activity, the navigator and the map controller.
        return new ContentViewManager(activity, activity, activity);
    }

}
