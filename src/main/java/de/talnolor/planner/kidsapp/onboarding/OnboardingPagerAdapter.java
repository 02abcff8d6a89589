/*
 * Pager adapter over the shared page list: each position's view comes from that page's createView,
 * and the view itself serves as the item key.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OnboardingPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final List<OnboardingPage> pages;

    OnboardingPagerAdapter(List<OnboardingPage> pages) {
        this.pages = pages;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).createView(container);
        // Pages that cache their view hand back the same instance. destroyItem removes it from the
        // container first, which matters because adding a view that already has a parent throws an
        // IllegalStateException.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return obj == view;
    }
}
