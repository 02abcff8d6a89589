/*
 * Data-binding callback on a take-me-there page model. Whenever the watched property changes, it
 * recomputes the model's input completeness and pushes it into the model's page LiveData. Changes
 * to any other property are ignored.
 */
package de.talnolor.planner.kidsapp.onboarding;

import androidx.databinding.Observable;

class InputCompleteCallback extends Observable.OnPropertyChangedCallback {
    final TakeMeThereOnboardingPageViewModel model;

    InputCompleteCallback(TakeMeThereOnboardingPageViewModel model) {
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        // data-binding id of the watched property
        if (propertyId == 88) {
            model.pageInputComplete.setValue(model.isInputComplete());
        }
    }
}
