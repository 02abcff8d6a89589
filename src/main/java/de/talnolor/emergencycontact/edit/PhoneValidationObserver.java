/*
 * Recomputes the phone part of InputValidator and then refreshes the save flag. The phone is valid
 * when non-empty and changed when no contact is being edited or the text differs from the stored
 * number by equals. Typing the stored number back makes it unchanged again.
 */
package de.talnolor.emergencycontact.edit;

import androidx.lifecycle.Observer;

/**
 * Observes changes of data named 'phoneData' and updates the input validator with new states.
 */

class PhoneValidationObserver implements Observer<String> {
	final EmergencyContactEditViewModel.InputValidator state;
	final EmergencyContactEditViewModel viewModel;

	PhoneValidationObserver(EmergencyContactEditViewModel.InputValidator state, EmergencyContactEditViewModel viewModel) {
		this.state = state;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(String phone) {
		state.phoneValid = state.viewModel.isNotEmpty(phone);
		state.phoneChanged = state.viewModel.editingContact == null
				|| !state.viewModel.editingContact.getPhoneNumber().equals(phone);

		state.update();
	}
}
