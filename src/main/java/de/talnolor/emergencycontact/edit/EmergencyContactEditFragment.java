/*
 * Inflates the contact edit screen, binds its inputs, photo and buttons to the edit view model's
 * live data, and routes clicks to the menu actions object. Save, delete and photo clicks go
 * through small listener classes that read the package-private fields. The back action checks for
 * unsaved changes and asks before returning to the stored screen.
 */
package de.talnolor.emergencycontact.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.base.BindingFragment;
import de.talnolor.common.R;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.AppUtils;

/**
 * Shows the emergency contact edit screen, bound to the contact data of the view model.
 */
public class EmergencyContactEditFragment extends BindingFragment {
	/**
	 * Package-private so that the save and delete listeners can reach the screen to return to, the
	 * actions object and the view model.
	 */
	de.talnolor.base.BaseFragment screen;
	de.talnolor.emergencycontact.EmergencyContactMenu actions;
	EmergencyContactEditViewModel viewModel;

	private View rootView;
	private ImageView photoView;
	private ImageView editPhotoView;
	private ErasableEditText nameInput;
	private ErasableEditText phoneInput;
	private Button saveButton;
	private Button deleteButton;

	public EmergencyContactEditFragment(de.talnolor.base.BaseFragment screen, de.talnolor.emergencycontact.EmergencyContactMenu editor, EmergencyContactEditViewModel vm) {
		this.screen = screen;
		actions = editor;
		viewModel = vm;

		// The back action is registered at construction, so pressing back runs leaveOrConfirm
		// instead of leaving straight away.
		requestMenuSetup();
		setBackAction(()-> leaveOrConfirm());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitle(getContext().getString(R.string.haf_title_emergency_contacts));

		rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_emergency_contact_edit, container, false);
		photoView = (ImageView) rootView.findViewById(R.id.emergency_contact_image_photo);
		editPhotoView = (ImageView) rootView.findViewById(R.id.emergency_contact_edit_photo);
		nameInput = (ErasableEditText) rootView.findViewById(R.id.emergency_contact_input_name);
		phoneInput = (ErasableEditText) rootView.findViewById(R.id.emergency_contact_input_phonenumber);
		saveButton = (Button) rootView.findViewById(R.id.emergency_contact_button_save);
		deleteButton = (Button) rootView.findViewById(R.id.emergency_contact_button_delete);

		saveButton.setVisibility(View.VISIBLE);
		setClickListeners();

		// Runs after all views are found, since each binding needs its view.
		bindViewModel();

		return rootView;
	}

	private void bindViewModel() {
		viewModel.getTitle().observe(this, new TitleObserver(this));

		bindEditText(nameInput, viewModel.getName());
		bindEditText(phoneInput, viewModel.getPhone());
		bindImage(photoView, viewModel.getPhoto());
		bindEnabled(saveButton, viewModel.getSaveEnabled());
		bindVisibility(deleteButton, viewModel.getDeleteEnabled());
	}

	private void setClickListeners() {
		// Each view is null-checked, because findViewById returns null when the layout lacks that
		// id. Both photo views open the same photo menu.
		if (photoView != null) {
			photoView.setOnClickListener(new PhotoClickListener());
		}

		if (editPhotoView != null) {
			editPhotoView.setOnClickListener(new PhotoClickListener());
		}

		if (saveButton != null) {
			saveButton.setOnClickListener(new SaveClickListener(this));
		}

		if (deleteButton != null) {
			deleteButton.setOnClickListener(new DeleteClickListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen pauses, so it does not stay open over the
		// next screen.
		AppUtils.hideSoftInput(getContext(), rootView);
	}

	private class PhotoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			actions.showPhotoMenu(getChildFragmentManager());
		}
	}

	/**
	 * The contact name is inserted into a string that is then parsed as HTML. Confirming hands off
	 * to DeleteConfirmListener, which deletes only when hasEnoughContacts is true and otherwise
	 * calls showDeleteNotAllowed.
	 */
	final void confirmDelete() {
		new AlertDialog.Builder(getContext())
				.setMessage(Html.fromHtml(getString(R.string.haf_emergency_ask_delete_contact, viewModel.getName().getValue())))
				.setPositiveButton(R.string.haf_delete, new DeleteConfirmListener(this))
				.setNegativeButton(R.string.haf_cancel, null)
				.show();
	}

	void showDeleteNotAllowed(String contactName) {
		new AlertDialog.Builder(getContext())
				.setMessage(Html.fromHtml(getString(R.string.haf_emergency_delete_contact_not_allowed, contactName)))
				.setPositiveButton(de.talnolor.android.R.string.haf_ok, null)
				.show();
	}

	private void leaveOrConfirm() {
		// Save is enabled only when all inputs are valid and one differs from the loaded contact,
		// so this is the unsaved-changes check. A null value before the first validation counts as
		// nothing to save.
		Boolean isSaveEnabled = viewModel.getSaveEnabled().getValue();

		if(isSaveEnabled != null && isSaveEnabled) {
			AppUtils.hideSoftInput(getContext(), rootView);

			new AlertDialog.Builder(getContext())
					.setMessage(R.string.haf_emergency_ask_leave_without_save)
					.setPositiveButton(R.string.haf_kids_leave, this::onLeaveConfirmed)
					.setNegativeButton(R.string.haf_kids_stay, null)
					.show();
		} else {
			getViewNavigator().replaceAt(screen, null, 9);
		}
	}

	private void onLeaveConfirmed(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		getViewNavigator().replaceAt(screen, null, 9);
	}

}
