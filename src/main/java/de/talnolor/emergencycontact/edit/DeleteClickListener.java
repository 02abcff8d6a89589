package de.talnolor.emergencycontact.edit;

import android.view.View;

/**
 * Asks for confirmation before deleting the edited contact.
 */

class DeleteClickListener implements View.OnClickListener {
	/**
	 * Holds the fragment whose confirmation dialog is shown.
	 */
	final EmergencyContactEditFragment fragment;

	DeleteClickListener(EmergencyContactEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Deletion happens only after the user confirms the dialog.
		fragment.confirmDelete();
	}
}
