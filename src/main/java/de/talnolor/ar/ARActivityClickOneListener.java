/*
 * Click handler that switches the held ARActivity to mode 1 on every click.
 */
package de.talnolor.ar;

import android.view.View;

class ARActivityClickOneListener implements View.OnClickListener {

	final ARActivity activity;

	ARActivityClickOneListener(ARActivity that) {
		activity = that;
	}

	@Override
	public void onClick(View v) {
		activity.setMode(1);
	}
}
