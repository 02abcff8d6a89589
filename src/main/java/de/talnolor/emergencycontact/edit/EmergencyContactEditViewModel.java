/*
 * Holds the edited contact's name, phone and photo as live data and derives two flags from them.
 * saveEnabledData, from InputValidator, needs all three valid and at least one changed.
 * pageInputCompleteData only needs all three present. setContact fills the fields from a copy of a
 * stored contact or with empty defaults, and saveChanges writes them back through the repository.
 */
package de.talnolor.emergencycontact.edit;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.emergencycontact.EmergencyContactImages;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.planner.kidsapp.onboarding.PageInputState;
import de.talnolor.utils.IndexedList;
import de.talnolor.utils.livedata.InitialValueLiveData;
import de.talnolor.utils.livedata.TitleData;

/**
 * Contains the logic and cached values of an emergency contact screen. Manages the saving and loading of contacts.
 */

public class EmergencyContactEditViewModel implements PageInputState {
	/**
	 * Copy of the contact being edited, or null for a new one; the validation observers compare
	 * input against it to detect changes.
	 */
	EmergencyContact editingContact;

	private final MutableLiveData<TitleData> titleData = new MutableLiveData<>();
	private final MutableLiveData<String> nameData = new MutableLiveData<>();
	private final MutableLiveData<String> phoneData = new MutableLiveData<>();
	private final MutableLiveData<Drawable> photoData = new MutableLiveData<>();
	private final MutableLiveData<Boolean> deleteEnabledData = new InitialValueLiveData<>(false);
	private final LiveData<Boolean> saveEnabledData = new InputValidator();
	private final MediatorLiveData<Boolean> pageInputCompleteData = new MediatorLiveData<>();
	private final EmergencyContactRepository storage;
	private final EmergencyContactImages imageLoader;

	public EmergencyContactEditViewModel(EmergencyContactRepository storage, EmergencyContactImages imageLoader) {
		this.storage = storage;
		this.imageLoader = imageLoader;

		pageInputCompleteData.addSource(nameData, new NameChangeObserver(this));
		pageInputCompleteData.addSource(phoneData, new PhoneChangeObserver(this));
		pageInputCompleteData.addSource(photoData, new PhotoChangeObserver(this));
	}

	void updateSaveState() {
		// postValue delivers later on the main thread, so this flag can lag behind the inputs.
		// Example: name "A", phone "1" and a photo give true, and an empty name gives false.
		pageInputCompleteData.postValue(isNotEmpty(nameData.getValue()) && isNotEmpty(phoneData.getValue()) && photoData.getValue() != null);
	}

	public void setContact(EmergencyContact contact) {
		// The stored contact is copied, so input changes do not touch it until saveChanges.
		// editingContact is assigned before the posts, so the validators compare against this copy
		// and see unchanged values as unchanged.
		if (contact != null) {
			this.editingContact = new EmergencyContact(contact);
			titleData.postValue(new TitleData(R.string.emergency_title_editscreen_edit));
			nameData.postValue(editingContact.getName());
			phoneData.postValue(editingContact.getPhoneNumber());
			photoData.postValue(editingContact.getBitmap());
			setDeleteEnabled(true);
		} else {
			this.editingContact = null;
			titleData.postValue(new TitleData(R.string.emergency_title_editscreen_new));
			// This branch uses setValue, which must run on the main thread and notifies observers
			// at once; the edit branch's postValue notifies them later.
			nameData.setValue("");
			phoneData.setValue("");
			photoData.setValue(imageLoader.defaultImage());
			setDeleteEnabled(false);
		}
	}

	public LiveData<TitleData> getTitle() {
		return titleData;
	}

	public void setDeleteEnabled(boolean deleteEnabled) {
		deleteEnabledData.postValue(deleteEnabled);
	}

	public MutableLiveData<String> getName() {
		return nameData;
	}

	public MutableLiveData<String> getPhone() {
		return phoneData;
	}

	public MutableLiveData<Drawable> getPhoto() {
		return photoData;
	}

	public void setPhoto(Drawable photo) {
		photoData.postValue(photo);
	}

	public void deleteContact() {
		if(editingContact != null) {
			storage.delete(editingContact);
		}
	}

	public LiveData<Boolean> getSaveEnabled() {
		return saveEnabledData;
	}

	public LiveData<Boolean> getDeleteEnabled() {
		return deleteEnabledData;
	}

	public LiveData<IndexedList<EmergencyContact>> getContacts() {
		return storage.getAllContacts();
	}

	@Override
	public LiveData<Boolean> getPageInputComplete() {
		return pageInputCompleteData;
	}

	public boolean hasEnoughContacts() {
		// Allows deletion only when the loaded list has more contacts than the configured minimum,
		// which defaults to 0. With a minimum of 2, three contacts allow it and two do not. A list
		// that is not loaded yet (null) blocks deletion too.
		return storage.getAllContacts().getValue() != null
				&& storage.getAllContacts().getValue().size() > AppConfig.getInstance().getIntOption("EMERGENCY_CONTACT_MIN_COUNT", 0);
	}

	public void saveChanges() {
		// A null editingContact means a new contact is built from the current values; otherwise
		// the copy is updated in place and stored.
		if(editingContact == null) {
			storage.insert(new EmergencyContact(nameData.getValue(), phoneData.getValue(), photoData.getValue()));
		} else {
			editingContact.setName(nameData.getValue());
			editingContact.setPhoneNumber(phoneData.getValue());
			editingContact.setBitmap(photoData.getValue());
			storage.update(editingContact);
		}
	}


	boolean isNotEmpty(String value) {
		return value != null && value.length() > 0;
	}

	/**
	 * Keeps the per-field flags that the three validation observers set. Its sources are
	 * registered in the constructor, which runs after nameData, phoneData and photoData are
	 * initialized because they are declared earlier.
	 */
	class InputValidator extends MediatorLiveData<Boolean> {
		EmergencyContactEditViewModel viewModel;

		boolean nameValid;
		boolean phoneValid;
		boolean photoValid;
		boolean nameChanged;
		boolean phoneChanged;
		boolean photoChanged;

		private InputValidator() {
			this.viewModel = EmergencyContactEditViewModel.this;

			addSource(nameData, new NameValidationObserver(this, viewModel));
			addSource(phoneData, new PhoneValidationObserver(this, viewModel));
			addSource(photoData, new PhotoValidationObserver(this, viewModel));
		}

		void update() {
			// Example: editing a contact and changing only the phone leaves all three valid with
			// phoneChanged true, so saving is enabled; clearing the name then turns it off.
			setValue(nameValid && phoneValid && photoValid && (nameChanged || phoneChanged || photoChanged));
		}
	}
}
