package de.talnolor.planner.kidsapp.onboarding;

/**
 * Forwards the input state of the current page to the view model.
 */
class InputCompleteObserver implements androidx.lifecycle.Observer {
    final OnboardingViewModel viewModel;

    InputCompleteObserver(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object inputComplete) {
        updateInputComplete((Boolean) inputComplete);
    }

    public void updateInputComplete(Boolean inputComplete) {
        // Any value from the current page's state, including null, is forwarded as is.
        viewModel.inputComplete.postValue(inputComplete);
    }
}
