/*
 * Location callback that builds the label from the short departure string, one space and the place
 * label, then shows the text view with that label.
 */
package de.talnolor.home.view;

import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.location.address.LocationCallbackAdapter;

class TakeMeResultTextBinder extends LocationCallbackAdapter<TextView>
{
	final HomeModuleTakeMeResultView view;

	TakeMeResultTextBinder(HomeModuleTakeMeResultView view, TextView textView) {
		super(textView);
		this.view = view;
	}

	@Override
	protected void deliver(TextView textView, Place location)
	{
		String label = textView.getContext().getString(R.string.haf_departure_short) + " " + location.getLabel();
		// The view is made visible before the text is set, so a text view hidden earlier is
		// revealed with the new label.
		textView.setVisibility(View.VISIBLE);
		textView.setText(label);
	}
}
