/*
 * Posted to the UI thread by showProgress. It makes the home_module_progress view inside
 * contentView visible, so contentView must already be set.
 */
package de.talnolor.home.view;

import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;

class ShowProgressRunnable implements Runnable
{
	final HomeModuleView view;

	ShowProgressRunnable(HomeModuleView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		ViewHelper.setVisibleOrGone(view.contentView.findViewById(R.id.home_module_progress), true);
	}
}
