package de.talnolor.emergencycontact.edit;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.Observer;

/**
 * Re-evaluates whether the page input is complete when the photo changes.
 */

class PhotoChangeObserver implements Observer<Drawable> {
	/**
	 * Keeps the view model so a photo change re-checks page completeness.
	 */
	final EmergencyContactEditViewModel viewModel;

	PhotoChangeObserver(EmergencyContactEditViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(Drawable photo) {
		viewModel.updateSaveState();
	}
}
