/*
 * Maps a page index to whether it is the final page; with six pages, only index 5 gives true.
 */
package de.talnolor.planner.kidsapp.onboarding;

class IsLastFunction implements androidx.arch.core.util.Function {
    final OnboardingViewModel viewModel;

    IsLastFunction(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        return isLast((Integer) input);
    }

    public Boolean isLast(Integer page) {
        return page == viewModel.pages.size() - 1;
    }
}
