/*
 * Observer that moves the pager to each new page index from the view model. The index is checked
 * against the adapter's count, so null or out-of-range values are ignored.
 */
package de.talnolor.planner.kidsapp.onboarding;

import de.talnolor.utils.AppUtils;

class PageIndexObserver implements androidx.lifecycle.Observer {
    final OnboardingFragment fragment;

    PageIndexObserver(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object position) {
        onPageIndexChanged((Integer) position);
    }

    public void onPageIndexChanged(Integer position) {
        if (position != null && position >= 0 && position < fragment.pagerAdapter.getCount()) {
            // Hide the keyboard, if opened.
            AppUtils.hideSoftInput(fragment.getContext(), fragment.viewPager);
            // The ignore-disabled setter is used because paging on this pager is switched off.
            fragment.viewPager.setCurrentItemIgnoreDisabled(position);
        }
    }
}
