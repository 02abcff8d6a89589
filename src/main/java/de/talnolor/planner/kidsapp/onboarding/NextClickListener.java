/*
 * Next-button handler that asks the page currently shown to proceed, handing it a runnable that
 * moves one page on; each page decides whether and when to run it.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final OnboardingFragment fragment;

    NextClickListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onClick(View v) {
        OnboardingPage page = fragment.pages.get(fragment.viewPager.getCurrentItem());
        page.proceed(new NextPageRunnable(this));
    }
}
