/*
 * Looks up the RSS module's error text view by id when run, not at construction, and passes it the
 * stored message through ViewHelper.setTextOrHide.
 */
package de.talnolor.home.view;

import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;

class RssErrorRunnable implements Runnable
{
	final HomeModuleRssView rssView;
	final String message;

	RssErrorRunnable(HomeModuleRssView view, String message) {
		this.rssView = view;
		this.message = message;
	}

	@Override
	public void run()
	{
		TextView errorText = (TextView) rssView.findViewById(R.id.home_module_error_text);
		ViewHelper.setTextOrHide(errorText, message);
	}
}
