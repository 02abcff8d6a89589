/*
 * Click handler for the customer link module: each click is tracked as a module press first, then
 * starts login.
 */
package de.talnolor.home.view;

import android.view.View;

class CustomerLinkClickListener implements View.OnClickListener
{
	final HomeModuleCustomerLinkView view;

	CustomerLinkClickListener(HomeModuleCustomerLinkView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.trackPress();
		view.startLogin();
	}
}
