package de.talnolor.emergencycontact.edit;

import androidx.lifecycle.Observer;

/**
 * Re-evaluates whether the page input is complete when the phone number changes.
 */

class PhoneChangeObserver implements Observer<String> {
	/**
	 * Keeps the view model so a phone change re-checks page completeness.
	 */
	final EmergencyContactEditViewModel viewModel;

	PhoneChangeObserver(EmergencyContactEditViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(String phone) {
		viewModel.updateSaveState();
	}
}
