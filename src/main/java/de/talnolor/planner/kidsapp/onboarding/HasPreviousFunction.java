/*
 * Maps a page index to whether an earlier page exists: 0 gives false, and 1 or above gives true.
 */
package de.talnolor.planner.kidsapp.onboarding;

class HasPreviousFunction implements androidx.arch.core.util.Function {
    final OnboardingViewModel viewModel;

    HasPreviousFunction(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        return hasPrevious((Integer) input);
    }

    public Boolean hasPrevious(Integer page) {
        return page > 0;
    }
}
