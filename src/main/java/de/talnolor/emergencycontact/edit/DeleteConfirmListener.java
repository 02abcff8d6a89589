package de.talnolor.emergencycontact.edit;

import android.content.DialogInterface;

/**
 * Deletes the contact if enough contacts remain, otherwise shows a dialog
 * explaining that the contact can't be deleted.
 */

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Holds the fragment used for the view model, the menu and dialogs.
	 */
	final EmergencyContactEditFragment fragment;

	DeleteConfirmListener(EmergencyContactEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The minimum count is checked only after confirmation, so the user may confirm and then
		// be told the delete is refused.
		if(fragment.viewModel.hasEnoughContacts()) {
			fragment.viewModel.deleteContact();
			fragment.actions.showOverview(fragment.screen);
		} else {
			fragment.showDeleteNotAllowed(fragment.viewModel.getName().getValue());
		}
	}
}
