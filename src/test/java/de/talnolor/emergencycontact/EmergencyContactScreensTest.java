/*
 * Runs the real app through RunningApp and waits on conditions with StandInTimetable.await, along
 * the path a user takes. It opens the contacts stack, adds a contact through the editor and
 * returns to the list, then opens get help from the options menu. The location shadow gets a fine
 * location grant and a last known GPS fix so the get help screen can print a position. That text
 * is then expected as the SMS body, next to smsto and tel intents for the contact's number.
 */
package de.talnolor.emergencycontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.emergencycontact.edit.EmergencyContactEditFragment;
import de.talnolor.emergencycontact.gethelp.GetHelpActivity;
import de.talnolor.emergencycontact.overview.EmergencyContactFragment;
import de.talnolor.ui.view.ErasableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The emergency contact screens as the app opens them: the "emergency_contacts" stack lists the
 * contacts and adds one through its editor; "get help", opened from the screen's menu, offers to
 * text or call it with the device's position.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactScreensTest {

	/**
	 * The overview fragment and the get help activity both use this list id, so one lookup serves
	 * both roots.
	 */
	private static RecyclerView list(android.view.View root) {
		return root.findViewById(de.talnolor.common.R.id.emergency_contact_list);
	}

	@Test
	public void contactAddedOnTheListIsOfferedToTextAndCallWithThePosition() throws Exception {
		RunningApp running = RunningApp.start();
		BaseFragment overview = running.open("emergency_contacts");
		assertTrue(overview instanceof EmergencyContactFragment);
		// The fragment's view is created asynchronously; calling findViewById before it exists
		// would throw on null.
		StandInTimetable.await(() -> overview.getView() != null);
		overview.getView().findViewById(de.talnolor.common.R.id.emergency_contact_fab_add).performClick();

		// Navigation to the editor is not immediate, so the test waits until the editor is the
		// current screen and has a view.
		StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof EmergencyContactEditFragment
				&& running.app.getCurrentScreen(true).getView() != null);
		android.view.View editor = running.app.getCurrentScreen(true).getView();
		((ErasableEditText) editor.findViewById(de.talnolor.common.R.id.emergency_contact_input_name)).setText("Anna Help");
		((ErasableEditText) editor.findViewById(de.talnolor.common.R.id.emergency_contact_input_phonenumber)).setText("+49301234");
		// Runs pending main looper work from the typed text before save is clicked.
		running.idle();
		editor.findViewById(de.talnolor.common.R.id.emergency_contact_button_save).performClick();

		// back on the list, which shows the new contact
		StandInTimetable.await(() -> running.app.getCurrentScreen(true) == overview && overview.getView() != null
				&& list(overview.getView()).getAdapter().getItemCount() == 1);

		// get help, with the device at Central Station
		Context app = RuntimeEnvironment.getApplication();
		// Sets up the device state the position is read from: fine location permission, location
		// and GPS enabled, and a last known fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		device.setLocationEnabled(true);
		device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.1402);
		fix.setLongitude(11.5583);
		fix.setAccuracy(12f);
		fix.setTime(System.currentTimeMillis());
		device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// the screen's menu entry, as the app's options menu offers it
		RoboMenu menu = new RoboMenu(app);
		running.app.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			// contentEquals compares the string with the item's CharSequence title, which need not
			// be a String.
			if (app.getString(de.talnolor.common.R.string.haf_action_dial_emergency).contentEquals(menu.getItem(i).getTitle())) {
				running.app.onOptionsItemSelected(menu.getItem(i));
			}
		}
		// The shadow records the started intent instead of launching it, so GetHelpActivity is
		// built by hand from that same intent.
		Intent opened = shadowOf(running.app).getNextStartedActivity();
		assertEquals(GetHelpActivity.class.getName(), opened.getComponent().getClassName());
		GetHelpActivity help = Robolectric.buildActivity(GetHelpActivity.class, opened).setup().get();
		TextView status = help.findViewById(de.talnolor.common.R.id.emergency_text_message);
		// The status shows both coordinates to five decimals and the accuracy in metres: 48.1402
		// becomes 48.14020, and 12f becomes 12 m.
		StandInTimetable.await(() -> status.getText().toString().contains("48.14020, 11.55830 (accuracy 12 m"));
		RecyclerView contacts = list(help.getWindow().getDecorView());
		StandInTimetable.await(() -> contacts.getChildCount() == 1);
		// Row children are read by position: index 1 is the name, 2 the message button and 4 the
		// call button.
		ViewGroup row = (ViewGroup) contacts.getChildAt(0);
		assertEquals("Anna Help", ((TextView) row.getChildAt(1)).getText().toString());

		// the message button texts the position, the call button dials
		StandInTimetable.await(() -> ((ViewGroup) contacts.getChildAt(0)).getChildAt(2).isEnabled());
		((ViewGroup) contacts.getChildAt(0)).getChildAt(2).performClick();
		// The message button starts an smsto intent for the contact's number, whose sms_body
		// equals the status text shown above.
		Intent text = shadowOf(help).getNextStartedActivity();
		assertNotNull(text);
		assertEquals("smsto:+49301234", text.getDataString());
		assertEquals(status.getText().toString(), text.getStringExtra("sms_body"));
		((ViewGroup) contacts.getChildAt(0)).getChildAt(4).performClick();
		Intent call = shadowOf(help).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:+49301234", call.getDataString());
	}
}
