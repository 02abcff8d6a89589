/*
 * Location callback that writes the delivered place's label into the bound text view. It then has
 * the simple search view update its content descriptions after the text changes.
 */
package de.talnolor.home.view;

import android.widget.TextView;

import de.talnolor.data.Place;
import de.talnolor.location.address.LocationCallbackAdapter;

class SimpleSearchTextBinder extends LocationCallbackAdapter<TextView>
{
	final HomeModuleSimpleSearchView view;

	SimpleSearchTextBinder(HomeModuleSimpleSearchView view, TextView textView) {
		super(textView);
		this.view = view;
	}

	@Override
	protected void deliver(TextView textView, Place location)
	{
		textView.setText(location.getLabel());
		view.updateContentDescriptions();
	}
}
