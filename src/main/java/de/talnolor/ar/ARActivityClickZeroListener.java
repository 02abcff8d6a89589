/*
 * Click handler that switches the held ARActivity to mode 0 on every click.
 */
package de.talnolor.ar;

import android.view.View;

class ARActivityClickZeroListener implements View.OnClickListener {

	final ARActivity activity;

	ARActivityClickZeroListener(ARActivity that) {
		activity = that;
	}

	@Override
	public void onClick(View v) {
		activity.setMode(0);
	}
}
