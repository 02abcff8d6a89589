/*
 * Looks up the shared repository and builds one image loader per instance, then creates each view
 * model on its first request. Repeated getter calls return the same list and edit view models,
 * both backed by that repository.
 */
package de.talnolor.emergencycontact;

import android.content.Context;

import de.talnolor.emergencycontact.edit.EmergencyContactEditViewModel;
import de.talnolor.emergencycontact.overview.EmergencyContactListViewModel;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;

/**
 * Lazily creates and holds the view models of the emergency contact feature.
 */

public class EmergencyContactComponents {
	private EmergencyContactListViewModel overviewScreen;
	private EmergencyContactEditViewModel editViewModel;
	private EmergencyContactRepository storage;
	private EmergencyContactImages imageLoader;

	public EmergencyContactComponents(Context context) {
		storage = EmergencyContactRepository.getInstance(context);
		imageLoader = new EmergencyContactImages(context);
	}

	public EmergencyContactListViewModel getOverview() {
		if(overviewScreen == null) {
			overviewScreen = new EmergencyContactListViewModel(storage);
		}

		return overviewScreen;
	}

	/**
	 * One edit view model serves every contact opened through this instance;
	 * EmergencyContactMenu.openEditor resets it with setContact before each editor is shown.
	 */
	public EmergencyContactEditViewModel getEditViewModel() {
		if(editViewModel == null) {
			editViewModel = new EmergencyContactEditViewModel(storage, imageLoader);
		}

		return editViewModel;
	}
}
