/*
 * Base for home modules that page their content in a ViewPager with a CirclePageIndicator.
 * Subclasses call setupPager from their constructors to inflate the layout and look up both views,
 * then pass their adapter to setPagerAdapter. The methods skip pager work when the layout has no
 * pager with the given id.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.talnolor.ui.view.CirclePageIndicator;

public abstract class HomeModulePagerView extends HomeModuleView {

    private CirclePageIndicator pageIndicator;
    protected ViewPager viewPager;

    public HomeModulePagerView(Context context) {
        super(context);
    }

    public HomeModulePagerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public HomeModulePagerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    protected void setupPager(int moduleLayoutId, int pagerViewId, int pagerIndicatorViewId) {
        super.inflateContent(moduleLayoutId);
        viewPager = (ViewPager) findViewById(pagerViewId);
        pageIndicator = (CirclePageIndicator) findViewById(pagerIndicatorViewId);
        // Touch and page-change listeners are attached only after the lookup, so they exist only
        // if the layout holds the pager.
        setup();
        addPageChangeListener();
    }

    protected void setPagerVisible(boolean visible) {
        if (viewPager != null) {
            viewPager.setVisibility(visible ? VISIBLE : GONE);
            // The indicator becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            pageIndicator.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    protected void setPagerAdapter(PagerAdapter adapter) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        if (pageIndicator != null) {
            pageIndicator.setViewPager(viewPager);
        }
    }

    /**
     * The indicator is refreshed even when the current page is kept.
     */
    protected void resetPage(boolean resetToFirstPage) {
        if (viewPager != null && resetToFirstPage) {
            viewPager.setCurrentItem(0);
        }
        if (pageIndicator != null) {
            pageIndicator.refresh();
        }
    }

    private void setup() {
        if (viewPager != null) {
            viewPager.setOnTouchListener(new PagerTouchListener(this));
        }
    }

    private void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
        }
    }
}
