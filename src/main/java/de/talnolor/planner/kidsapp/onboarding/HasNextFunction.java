/*
 * Maps a page index to whether a later page exists; with six pages, index 4 gives true and index 5
 * gives false.
 */
package de.talnolor.planner.kidsapp.onboarding;

class HasNextFunction implements androidx.arch.core.util.Function {
    final OnboardingViewModel viewModel;

    HasNextFunction(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        return hasNext((Integer) input);
    }

    public Boolean hasNext(Integer page) {
        return page < viewModel.pages.size() - 1;
    }
}
