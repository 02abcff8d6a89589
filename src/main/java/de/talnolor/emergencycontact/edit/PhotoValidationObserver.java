package de.talnolor.emergencycontact.edit;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.Observer;

/**
 * Observes changes of data named 'photoData' and updates the input validator with new states.
 */

class PhotoValidationObserver implements Observer<Drawable> {
	/**
	 * Holds the validator state that this observer updates.
	 */
	final EmergencyContactViewModel2.InputValidator state;
	final EmergencyContactViewModel2 viewModel;

	PhotoValidationObserver(EmergencyContactViewModel2.InputValidator state, EmergencyContactViewModel2 viewModel) {
		this.state = state;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(Drawable photo) {
		state.photoValid = photo != null;
		// Compared by reference, so any newly set drawable counts as changed even if it shows the
		// same image.
		state.photoChanged = state.viewModel.editingContact == null
				|| state.viewModel.editingContact.getBitmap() != photo;

		state.update();
	}
}
