/*
 * Wraps a take-me-there location listener. Every location click is first tracked as a press on the
 * owning module, then forwarded unchanged with the clicked view and item.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.history.actions.TakeMeThereListener;
import de.talnolor.ui.takemethere.view.TakeMeThereView;

class TakeMeLocationClickListener implements TakeMeThereView.OnLocationClickListener
{
	final HomeModuleTakeMeView view;
	final TakeMeThereListener listener;

	TakeMeLocationClickListener(HomeModuleTakeMeView view, TakeMeThereListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onLocationClick(View clickedView, TakeMeThereItem item)
	{
		view.trackPress();
		listener.onLocationClick(clickedView, item);
	}
}
