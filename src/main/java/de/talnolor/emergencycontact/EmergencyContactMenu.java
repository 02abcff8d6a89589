/*
 * Drives the emergency contact editing flow. openEditor loads a contact into the shared edit view
 * model and opens the editor, while saveContact and showOverview navigate back. showPhotoMenu
 * opens a bottom sheet whose choice starts either the camera or the gallery launcher. Both report
 * to one inner listener, which passes the image to the view model's photo or shows a toast on
 * failure.
 */
package de.talnolor.emergencycontact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import de.talnolor.android.R;
import de.talnolor.app.menu.TalnolorBottomSheetMenu;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.emergencycontact.edit.EmergencyContactEditFragment;
import de.talnolor.emergencycontact.edit.EmergencyContactEditViewModel;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.PhotoCameraLauncher;
import de.talnolor.utils.ImageCaptureCallback;
import de.talnolor.utils.PhotoShooter;

/**
 * Responsible for handling the work after a pick / rejection on an emergency contact edit page.
 */

public class EmergencyContactMenu {
	private final AppAccessor app;
	private final Activity activity;
	private final EmergencyContactComponents components;

	public EmergencyContactMenu(AppAccessor app, Activity context, EmergencyContactComponents components) {
		this.app = app;
		this.activity = context;
		this.components = components;
	}

	/**
	 * The contact is set before the fragment is built, so the fragment binds to data already reset
	 * for this contact; a null contact starts a new one.
	 */
	public void openEditor(BaseFragment kidsCurrentPage, EmergencyContact contact) {
		EmergencyContactEditViewModel vm = components.getEditViewModel();
		vm.setContact(contact);

		EmergencyContactEditFragment fragment = new EmergencyContactEditFragment(kidsCurrentPage, this, vm);
		app.getNavigator().replaceAt(fragment, kidsCurrentPage, 7);
	}

	/**
	 * Saves before navigating, so saveChanges reads the values still held by the view model.
	 */
	public void saveContact(BaseFragment fragment) {
		components.getEditViewModel().saveChanges();
		app.getNavigator().replaceAt(fragment, null, 9);
	}

	public void showOverview(BaseFragment fragment) {
		app.getNavigator().replaceAt(fragment, null, 9);
	}

	public void showPhotoMenu(FragmentManager childFragmentManager) {
		TalnolorBottomSheetMenu menu = new TalnolorBottomSheetMenu(R.menu.haf_emergency_contacts_edit_contact_image_menu, new PhotoSourceListener());
		menu.show(childFragmentManager, "editContactIconMenu");
	}

	/**
	 * A null bitmap is ignored and the current photo stays. A non-null one is wrapped with the
	 * app's resources and posted to the view model, where the photo validation may enable saving.
	 */
	private void onImageReady(Bitmap bitmap) {
		if (bitmap != null) {
			components.getEditViewModel().setPhoto(new BitmapDrawable(app.getContext().getResources(), bitmap));
		}
	}

	/**
	 * Serves as both the bottom sheet's item listener and the image capture callback, so camera
	 * and gallery results pass through the same methods.
	 */
	private class PhotoSourceListener implements NavigationView.OnNavigationItemSelectedListener, ImageCaptureCallback {
		@Override
		public boolean onNavigationItemSelected(MenuItem item) {
			int itemId = item.getItemId();
			if (itemId == de.talnolor.common.R.id.emergency_contact_action_camera) {
				launchCamera();
			} else if (itemId == de.talnolor.common.R.id.emergency_contact_action_gallery) {
				openGallery();
			}

			// Returns true for any item, including one that matches neither action.
			return true;
		}

		private void launchCamera() {
			Drawable mask = ContextCompat.getDrawable(EmergencyContactMenu.this.app.getContext(), R.drawable.haf_emoji_mask);
			PhotoShooter shooter = new PhotoShooter(activity, app.getPermissionRequestHost(), app.getActivityResultHost(), this, mask);
			shooter.startCapture();
		}

		private void openGallery() {
			new PhotoCameraLauncher(activity, app.getActivityResultHost(), app.getNavigator(), this)
					.setOverlayResource(R.drawable.haf_emoji_mask)
					.launch();
		}

		@Override
		public void onImageReady(Bitmap bitmap) {
			EmergencyContactMenu.this.onImageReady(bitmap);
		}

		@Override
		public void onFailed() {
			Toast.makeText(EmergencyContactMenu.this.app.getContext(), de.talnolor.common.R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG).show();
		}
	}
}
