/*
 * Input state that is true from creation and never changes, used by layout-only pages that have
 * nothing to fill in.
 */
package de.talnolor.planner.kidsapp.onboarding;

import androidx.lifecycle.LiveData;

import de.talnolor.utils.livedata.InitialValueLiveData;

class CompletePageState implements PageInputState {
    private final LiveData<Boolean> inputComplete = new InitialValueLiveData<>(true);

    @Override
    public LiveData<Boolean> getPageInputComplete() {
        return inputComplete;
    }
}
