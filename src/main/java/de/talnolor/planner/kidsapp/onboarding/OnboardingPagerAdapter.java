package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed page list; each page's view is the pager's item key.
 */
public class OnboardingPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final List<OnboardingPage> pages;

    OnboardingPagerAdapter(List<OnboardingPage> pages) {
        this.pages = pages;
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        super.b(container, position, object);
    }

    @Override
    public int b() {
        return pages.size();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // The page builds its view, which the adapter adds to the container itself.
        View view = pages.get(position).createView(container);
        container.addView(view);
        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Only detaches the view; pages that cache it can reattach it later.
        container.removeView((View) object);
    }

    @Override
    public boolean a(View view, Object obj) {
        // Matches because instantiateItem returns the view itself as the key.
        return obj == view;
    }
}
