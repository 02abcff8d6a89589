/*
 * Exercises the emergency contact edit view model over the app's storage. A new contact is added,
 * then edited, then deleted, and the save flag is checked after each input change. Writes reach
 * the database asynchronously, so awaitContact polls the observed contact list and idles the main
 * looper between tries. It waits until the contact named NAME shows the expected phone number, or
 * until it is gone.
 */
package de.talnolor.emergencycontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.talnolor.emergencycontact.edit.EmergencyContactEditViewModel;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.storage.Storage;
import de.talnolor.utils.IndexedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmergencyContactEditTest {

	private static final String NAME = "Zoe Edit";

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The contact named NAME once the list shows it with the given phone number (null: once it is gone). */
	private static EmergencyContact awaitContact(LiveData<IndexedList<EmergencyContact>> contacts, String phone) throws Exception {
		// Polls up to 500 times with 10 ms sleeps, about five seconds plus idling time, before
		// failing.
		for (int i = 0; i < 500; i++) {
			idle();
			IndexedList<EmergencyContact> list = contacts.getValue();
			if (list != null) {
				EmergencyContact found = null;
				// Scans the whole list, so the last row named NAME wins if several match.
				for (int j = 0; j < list.size(); j++) {
					if (NAME.equals(list.get(j).getName())) {
						found = list.get(j);
					}
				}
				// With phone null the loop succeeds only when no row carries NAME, and then
				// returns null; otherwise the phone must match exactly.
				if (phone == null ? found == null : found != null && phone.equals(found.getPhoneNumber())) {
					return found;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("contact list never showed " + NAME + " with " + phone);
	}

	@Test
	public void contactIsAddedEditedWithInputChecksAndDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Storage.init(context);
		EmergencyContactEditViewModel edit = new EmergencyContactComponents(context).getEditViewModel();
		LiveData<IndexedList<EmergencyContact>> contacts = edit.getContacts();
		// A no-op observer attached forever keeps both LiveData active, so the list and the save
		// flag are computed while the test reads their values.
		Observer<Object> keepActive = value -> { };
		contacts.observeForever(keepActive);
		edit.getSaveEnabled().observeForever(keepActive);

		// a new contact starts with the default photo; it can be saved once name and phone are filled in
		edit.setContact(null);
		idle();
		assertFalse(edit.getSaveEnabled().getValue());
		edit.getName().setValue(NAME);
		assertFalse(edit.getSaveEnabled().getValue());
		edit.getPhone().setValue("+49301234");
		assertTrue(edit.getSaveEnabled().getValue());
		edit.saveChanges();
		EmergencyContact added = awaitContact(contacts, "+49301234");
		// A nonzero bitmap storage id shows that a photo was stored along with the new contact.
		assertNotEquals(0, added.getBitmapStorageId());

		// an unchanged or emptied field keeps save off
		edit.setContact(added);
		idle();
		assertFalse(edit.getSaveEnabled().getValue());
		edit.getPhone().setValue("");
		assertFalse(edit.getSaveEnabled().getValue());
		edit.getPhone().setValue("+49309999");
		assertTrue(edit.getSaveEnabled().getValue());
		// Clearing the photo turns save off even with a changed phone number; restoring the stored
		// bitmap before saving lets the save go through.
		edit.setPhoto(null);
		idle();
		assertFalse(edit.getSaveEnabled().getValue());
		edit.setPhoto(added.getBitmap());
		idle();
		edit.saveChanges();
		EmergencyContact edited = awaitContact(contacts, "+49309999");
		// The same uid shows the edit updated the existing row rather than inserting a second one.
		assertEquals(added.getUid(), edited.getUid());

		edit.setContact(edited);
		idle();
		edit.deleteContact();
		assertNull(awaitContact(contacts, null));
		// Detaches the observers added at the start.
		contacts.removeObserver(keepActive);
		edit.getSaveEnabled().removeObserver(keepActive);
	}
}
