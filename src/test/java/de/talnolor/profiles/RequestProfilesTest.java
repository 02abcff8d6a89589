/*
 * Saves a profile, selects it, and reads it back through a second RequestProfileStorage over the
 * same "RequestProfileStorage" key-value store, as a restarted app would. Writes and loads finish
 * on later looper turns, so each step waits through await, which drains the main looper and polls.
 * The reloaded profile is then applied to a different trip with copyParams. Last, it is deleted
 * from the first storage.
 */
package de.talnolor.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestProfilesTest {

	/**
	 * Polls up to 500 times with 10 ms sleeps, running main-looper work between checks. It then
	 * asserts with the step's name, so a timeout fails naming what never happened.
	 */
	private static void await(String what, java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/**
	 * Returns false while the LiveData has no value yet, that is, before loading finishes.
	 * Otherwise it scans the list for an exact name match, and a profile with a null name never
	 * matches.
	 */
	private static boolean holds(LiveData<List<RequestProfile>> profiles, String name) {
		if (profiles.getValue() == null) {
			return false;
		}
		for (RequestProfile p : profiles.getValue()) {
			if (name.equals(p.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void profileIsStoredSelectedKeptAndAppliedToTheNextRequest() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppConfig.init(context);
		Storage.init(context);
		RequestProfileStorageApi storage = RequestProfiles.getInstance();
		await("profiles loaded", () -> storage.getProfilesLiveData().getValue() != null);

		ConnectionRequest options = new ConnectionRequest(new Place("Central Station"), new Place("West End"), null);
		options.setProductsField("0011");
		RequestProfile profile = new RequestProfile(options).setName("Buses only");
		storage.saveProfile(profile, false);
		storage.setActiveProfile(profile);
		assertEquals(profile, storage.getActiveProfile());

		// after a restart the store gives back the profile and the selection
		KeyValueStore store = Storage.open("RequestProfileStorage");
		// Both the profile's id key and "activeRequestProfile" must be written before the reload;
		// otherwise the new storage could load the profile without the selection.
		await("profile written", () -> store.contains(profile.getId()) && store.contains("activeRequestProfile"));
		RequestProfileStorage restarted = new RequestProfileStorage(new JsonProfileSerializer());
		await("profile reloaded", () -> holds(restarted.getProfilesLiveData(), "Buses only"));
		RequestProfile active = restarted.getActiveProfile();
		assertEquals("Buses only", active.getName());

		// the next request keeps its own trip and takes the profile's options
		ConnectionRequest next = new ConnectionRequest(new Place("Market Square"), new Place("East Park"), null);
		// copyParams takes the trip from next and the options from the profile, as the three
		// assertions below check.
		ConnectionRequest applied = active.copyParams(next);
		assertEquals("Market Square", applied.getStartLocation().getLabel());
		assertEquals("East Park", applied.getTarget().getLabel());
		assertEquals("0011", applied.getProductsField());

		storage.deleteProfile(profile);
		// The selection is cleared at once, while removal from the list LiveData is awaited
		// separately below.
		assertNull(storage.getActiveProfile());
		await("profile deleted", () -> !holds(storage.getProfilesLiveData(), "Buses only"));
	}
}
