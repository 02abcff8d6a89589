/*
 * Sets the take-me result's origin text to the unknown-location string, and does nothing when the
 * origin view is absent.
 */
package de.talnolor.home.view;

import de.talnolor.common.R;

class TakeMeResultUnknownRunnable implements Runnable
{
	final HomeModuleTakeMeResultView view;

	TakeMeResultUnknownRunnable(HomeModuleTakeMeResultView view) {
		this.view = view;
	}

	@Override
	public void run()
	{
		if (view.originText != null)
		{
			view.originText.setText(R.string.haf_location_unknown);
		}
	}
}
