/*
 * Recomputes the photo part of InputValidator and then refreshes the save flag. The photo is valid
 * when a drawable is set and changed when no contact is being edited or it is a different object
 * from the stored one. The comparison is by reference, not by image content.
 */
package de.talnolor.emergencycontact.edit;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.Observer;

/**
 * Observes changes of data named 'photoData' and updates the input validator with new states.
 */

class PhotoValidationObserver implements Observer<Drawable> {
	final EmergencyContactEditViewModel.InputValidator state;
	final EmergencyContactEditViewModel viewModel;

	PhotoValidationObserver(EmergencyContactEditViewModel.InputValidator state, EmergencyContactEditViewModel viewModel) {
		this.state = state;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(Drawable photo) {
		state.photoValid = photo != null;
		state.photoChanged = state.viewModel.editingContact == null
				|| state.viewModel.editingContact.getBitmap() != photo;

		state.update();
	}
}
