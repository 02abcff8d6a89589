/*
 * Applies one nearby-departures state snapshot to the module: progress, filter bar, then pager or
 * error text, followed by a page reset.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.utils.AppUtils;

class NearbyDeparturesUpdateRunnable implements Runnable
{
	final HomeModuleNearbyDeparturesView view;
	final boolean visible;
	final boolean showFilterBar;
	final boolean success;
	final String message;

	NearbyDeparturesUpdateRunnable(HomeModuleNearbyDeparturesView view, boolean visible, boolean showFilterBar, boolean success, String message) {
		this.view = view;
		this.visible = visible;
		this.showFilterBar = showFilterBar;
		this.success = success;
		this.message = message;
	}

	@Override
	public void run()
	{
		if (visible)
		{
			view.showProgress();
		}
		else
		{
			view.hideProgress();
		}
		// The filter bar appears only when this update asks for it, the static showFilter switch
		// allows it and the bar exists; otherwise it is hidden if present.
		if (showFilterBar && HomeModuleNearbyDeparturesView.showFilter && view.filterBar != null)
		{
			view.filterBar.setVisibility(View.VISIBLE);
		}
		else
		{
			if (view.filterBar != null)
			{
				view.filterBar.setVisibility(View.GONE);
			}
		}
		// success true shows the pager and hides the error text.
		if (success)
		{
			if (view.errorText != null)
			{
				view.errorText.setVisibility(View.GONE);
			}
			view.setPagerVisible(true);
		}
		else
		{
			// On failure the message is set only when the error text view exists, but the pager is
			// hidden either way.
			if (view.errorText != null)
			{
				view.errorText.setVisibility(View.VISIBLE);
				view.errorText.setText(message);
			}
			view.setPagerVisible(false);
		}
		view.resetPage(true);

		// In right-to-left layouts the pager moves to the last page after the reset; with five
		// pages, it selects index 4.
		if (AppUtils.isRtl(view.getContext()))
		{
			view.viewPager.setCurrentItem(view.departuresAdapter.getCount() - 1);
		}
	}
}
