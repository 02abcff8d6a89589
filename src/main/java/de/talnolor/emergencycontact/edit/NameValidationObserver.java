package de.talnolor.emergencycontact.edit;

import androidx.lifecycle.Observer;

/**
 * Observes changes of data named 'nameData' and updates the input validator with new states.
 */

class NameValidationObserver implements Observer<String> {
	/**
	 * Holds the validator state that this observer updates.
	 */
	final EmergencyContactEditViewModel.InputValidator state;
	final EmergencyContactEditViewModel viewModel;

	NameValidationObserver(EmergencyContactEditViewModel.InputValidator state, EmergencyContactEditViewModel viewModel) {
		this.state = state;
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(String name) {
		state.nameValid = state.viewModel.isNotEmpty(name);
		// For a new contact any name counts as changed; for an existing one the name is compared
		// by content with the stored name.
		state.nameChanged = state.viewModel.editingContact == null
				|| !state.viewModel.editingContact.getName().equals(name);

		state.update();
	}
}
