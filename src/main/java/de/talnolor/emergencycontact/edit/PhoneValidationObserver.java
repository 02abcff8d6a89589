package de.talnolor.emergencycontact.edit;

import androidx.lifecycle.Observer;

/**
 * Observes changes of data named 'phoneData' and updates the input validator with new states.
 */

class PhoneValidationObserver implements Observer<String> {
	/**
	 * Holds the validator state that this observer updates.
	 */
	final EmergencyContactViewModel2.InputValidator state;
	final EmergencyContactViewModel2 viewModel;

	PhoneValidationObserver(EmergencyContactViewModel2.InputValidator state, EmergencyContactViewModel2 viewModel) {
		this.state = state;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(String phone) {
		state.phoneValid = state.viewModel.isNotEmpty(phone);
		// For a new contact any number counts as changed; for an existing one the number is
		// compared by content with the stored number.
		state.phoneChanged = state.viewModel.editingContact == null
				|| !state.viewModel.editingContact.getPhoneNumber().equals(phone);

		state.update();
	}
}
