package de.talnolor.emergencycontact.edit;

import android.view.View;

/**
 * Saves the edited contact and returns to the previous screen.
 */

class SaveClickListener implements View.OnClickListener {
	/**
	 * Holds the fragment that gives access to the menu and the return screen.
	 */
	final EmergencyContactEditFragment fragment;

	SaveClickListener(EmergencyContactEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Saves and navigates back; the button's enabled state is set by the validator.
		fragment.actions.saveContact(fragment.screen);
	}
}
