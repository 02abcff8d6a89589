package de.talnolor.planner.kidsapp.onboarding;

import androidx.lifecycle.LiveData;

/**
 * Provides whether the input on a page is complete.
 */
public interface PageInputState {

    /**
     * The view model observes this to activate the next button.
     */
    LiveData<Boolean> getPageInputComplete();
}
