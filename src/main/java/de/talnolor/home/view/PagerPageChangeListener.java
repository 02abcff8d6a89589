/*
 * Page listener for pager modules that counts every page selection as a tracked module press.
 * Scroll progress and scroll-state changes are ignored.
 */
package de.talnolor.home.view;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final HomeModulePagerView pagerView;

	PagerPageChangeListener(HomeModulePagerView view) {
		pagerView = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		pagerView.trackPress();
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
