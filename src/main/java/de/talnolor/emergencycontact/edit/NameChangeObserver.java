package de.talnolor.emergencycontact.edit;

import androidx.lifecycle.Observer;

/**
 * Re-evaluates whether the page input is complete when the name changes.
 */

class NameChangeObserver implements Observer<String> {
	/**
	 * Keeps the view model so a name change re-checks page completeness.
	 */
	final EmergencyContactEditViewModel viewModel;

	NameChangeObserver(EmergencyContactEditViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(String name) {
		viewModel.updateSaveState();
	}
}
