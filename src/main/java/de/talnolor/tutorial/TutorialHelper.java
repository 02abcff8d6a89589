package de.talnolor.tutorial;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

public class TutorialHelper {

    /**
     * Returns true at most once per TUTORIAL_ID, because it stores the shown id as a side effect.
     */
    public static boolean shouldShowTutorial(boolean newInstall) {

        KeyValueStore s = Storage.open("firststart");

        boolean foundTutorials = AppConfig.getInstance().getBooleanOption("TUTORIAL_ENABLED", false);
        boolean ignoreUpdate = AppConfig.getInstance().getBooleanOption("TUTORIAL_IGNORE_APP_UPDATE", false);

        // Unless TUTORIAL_IGNORE_APP_UPDATE is set, every start, including after an update, counts
        // as a first start here.
        boolean firstStart = newInstall || !ignoreUpdate;

        boolean canShow = firstStart && foundTutorials;

        // show, if some tutorial screen is available
        if (canShow) {
            // undefined, if tutorial has not been shown at all
            // or outdated, if tutorial id has been changed
            if (!s.contains("tutorialShown")
                    || !s
                    .getString("tutorialShown")
                    .equals(AppConfig.getInstance().getStringOption("TUTORIAL_ID", "1"))) {
                // Remember the shown tutorial id
                s.putString("tutorialShown", AppConfig.getInstance().getStringOption("TUTORIAL_ID", "1"));
                return true;
            }
        }
        return false;
    }

}
