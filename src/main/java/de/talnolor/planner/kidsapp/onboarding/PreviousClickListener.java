/*
 * Previous-button handler that asks the view model for the page before the pager's current one; at
 * index 0, the resulting -1 is ignored by goToPage.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final OnboardingFragment fragment;

    PreviousClickListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewModel.goToPage(fragment.viewPager.getCurrentItem() - 1);
    }
}
