/*
 * Click handler for the simple search module that passes the view's context to
 * AppUtils.openAppSettings.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.utils.AppUtils;

class SimpleSearchClickListener implements View.OnClickListener
{
	final HomeModuleSimpleSearchView view;

	SimpleSearchClickListener(HomeModuleSimpleSearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils.openAppSettings(view.getContext());
	}
}
